// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;

/**
 * One image of a spotlight, with its texts and link
 */
@Getter
public class SpotlightImageProperty implements Serializable
{
	private ArrayList<ImageProperty> image;
	private TextProperty category;
	private TextProperty title;
	private TextProperty description;
	private LinkProperty link;
}
