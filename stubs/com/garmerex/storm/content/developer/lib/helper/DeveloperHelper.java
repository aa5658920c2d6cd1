// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.content.developer.lib.helper;

import android.content.Context;

import com.garmerex.storm.ContentSettings;

/**
 * The developer platform (test content behind a sign-in). There is no such platform here:
 * developer mode is off and the settings are left as they are.
 */
public class DeveloperHelper
{
	public interface SimpleCallback
	{
		void callback(Context context);
	}

	public static boolean isInDeveloperMode(Context context)
	{
		return false;
	}

	public static boolean isDeveloperTokenValid(Context context)
	{
		return false;
	}

	/**
	 * No sign-in here: calls back straight away
	 */
	public static void login(Context context, SimpleCallback callback)
	{
		callback.callback(context);
	}

	/**
	 * Would point the settings at the developer content; developer mode is off
	 */
	public static void wrapSettings(Context context, ContentSettings settings)
	{
	}
}
