// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.content.lib.manager;

/**
 * Migration of content stored by older versions. There is none here.
 */
public class MigrationManager
{
	/**
	 * True when content was migrated and the libraries must be initialised again
	 */
	public boolean migrate()
	{
		return false;
	}
}
