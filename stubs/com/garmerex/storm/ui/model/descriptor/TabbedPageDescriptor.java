// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.descriptor;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

import lombok.Getter;

/**
 * A page shown as a tab, with its position and the title and icon of its tab.
 */
@Getter
public class TabbedPageDescriptor extends PageDescriptor
{
	private int tabIndex;
	private TextProperty title;
	private ArrayList<ImageProperty> image;
}
