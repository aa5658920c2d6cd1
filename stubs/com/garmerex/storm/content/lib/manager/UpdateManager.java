// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.content.lib.manager;

/**
 * Content updates. There is no content server here, so no update is ever found and the update
 * listener is never told.
 */
public class UpdateManager
{
	public void checkForUpdatesToLocalContent()
	{
	}
}
