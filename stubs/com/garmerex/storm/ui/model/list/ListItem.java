// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.LinkProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Base of the items of a list or grid page, with the links shown under the item
 */
@Getter
public abstract class ListItem extends Model
{
	protected List<LinkProperty> embeddedLinks = new ArrayList<>();
}
