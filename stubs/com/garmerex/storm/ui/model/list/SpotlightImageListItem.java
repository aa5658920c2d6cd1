// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.SpotlightImageProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Item paging through spotlight images
 */
@Getter
public class SpotlightImageListItem extends ListItem
{
	protected List<SpotlightImageProperty> spotlights = new ArrayList<>();
}
