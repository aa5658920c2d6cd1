// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.ButtonProperty;

import lombok.Getter;

/**
 * Item with a title and a button
 */
@Getter
public class ButtonListItem extends TitleListItem
{
	protected ButtonProperty button;
}
