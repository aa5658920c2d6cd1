// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list.collection;

import com.garmerex.storm.ui.model.Model;

/**
 * Base of the cells of a collection list item
 */
public abstract class CollectionItem extends Model
{
}
