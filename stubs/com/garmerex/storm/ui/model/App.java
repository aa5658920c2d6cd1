// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model;

import android.net.Uri;

import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * The bundle's app.json: the URI of the entry page and the map of every page in the bundle.
 */
@Getter
public class App
{
	/**
	 * URI of the entry page (the bottom tabs collection)
	 */
	private String vector;

	private List<PageDescriptor> map = new ArrayList<>();

	/**
	 * The descriptor whose src is the given URI, or null when the bundle has no such page
	 */
	public PageDescriptor findPageDescriptor(Uri uri)
	{
		for (PageDescriptor descriptor : map)
		{
			if (uri.toString().equals(descriptor.getSrc()))
			{
				return descriptor;
			}
		}

		return null;
	}
}
