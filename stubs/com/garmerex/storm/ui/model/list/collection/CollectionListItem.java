// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list.collection;

import com.garmerex.storm.ui.model.list.ListItem;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

/**
 * Item showing a horizontal row of cells
 */
@Getter
@Setter
public class CollectionListItem extends ListItem
{
	protected Collection<CollectionItem> cells = new ArrayList<>();
}
