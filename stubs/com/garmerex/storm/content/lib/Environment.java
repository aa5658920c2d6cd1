// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.content.lib;

/**
 * Content server environment
 */
public enum Environment
{
	LIVE
}
