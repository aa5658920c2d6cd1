// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.content.developer.lib.helper;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Developer platform preferences. There is no such platform here, so none are added.
 */
public class PreferenceHelper
{
	public static void wrapPreferences(PreferenceFragmentCompat fragment)
	{
	}
}
