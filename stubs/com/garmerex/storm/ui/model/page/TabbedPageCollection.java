// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.descriptor.TabbedPageDescriptor;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Pages shown as tabs, in tab order
 */
@Getter
public class TabbedPageCollection extends PageCollection
{
	private List<TabbedPageDescriptor> pages = new ArrayList<>();
}
