// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

/**
 * Item shown as a bullet point
 */
public class UnorderedListItem extends StandardListItem
{
}
