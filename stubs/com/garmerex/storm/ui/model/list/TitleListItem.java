// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.TextProperty;

import lombok.Getter;

/**
 * Item showing a title
 */
@Getter
public class TitleListItem extends ListItem
{
	protected TextProperty title;
}
