// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

import lombok.Getter;

/**
 * Item with a title, description and image, opening its link when clicked
 */
@Getter
public class StandardListItem extends TitleListItem
{
	protected TextProperty description;
	protected ArrayList<ImageProperty> image;
	protected LinkProperty link;
}
