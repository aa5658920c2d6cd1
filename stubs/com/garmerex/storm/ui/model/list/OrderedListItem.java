// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

import lombok.Getter;

/**
 * Item shown as a numbered point; the annotation is its number
 */
@Getter
public class OrderedListItem extends StandardListItem
{
	protected String annotation;
}
