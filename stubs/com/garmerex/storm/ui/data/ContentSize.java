// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.data;

/**
 * Content sizing of the app
 */
public enum ContentSize
{
	XLARGE
}
