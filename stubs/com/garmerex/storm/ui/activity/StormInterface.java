// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.activity;

/**
 * A screen that shows a page from its URI
 */
public interface StormInterface {

	/**
	 * Shows the page at the URI, or calls onLoadFail when it cannot
	 */
	void loadPage(String uri);

	void onLoadFail();

	/**
	 * The layout the screen shows the page in
	 */
	int getLayoutResource();
}
