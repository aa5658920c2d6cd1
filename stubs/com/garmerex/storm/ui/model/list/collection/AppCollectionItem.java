// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list.collection;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;

import java.util.ArrayList;

import lombok.Getter;

/**
 * Cell showing another app's icon, opening its link when clicked
 */
@Getter
public class AppCollectionItem extends CollectionItem
{
	protected ArrayList<ImageProperty> icon;
	protected LinkProperty link;
}
