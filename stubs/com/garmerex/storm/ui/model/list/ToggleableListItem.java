// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

/**
 * Item whose description is shown when its title is tapped
 */
public class ToggleableListItem extends StandardListItem
{
}
