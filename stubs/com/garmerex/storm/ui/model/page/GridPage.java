// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.page;

import lombok.Getter;

/**
 * Page showing its children as a grid of the given number of columns
 */
@Getter
public class GridPage extends ListPage
{
	private int columns = 2;
}
