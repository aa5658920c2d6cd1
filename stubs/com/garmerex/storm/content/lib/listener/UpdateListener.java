// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.content.lib.listener;

/**
 * Told when a content update has been downloaded
 */
public interface UpdateListener
{
	void onUpdateDownloaded();
}
