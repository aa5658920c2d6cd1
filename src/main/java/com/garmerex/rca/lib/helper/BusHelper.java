package com.garmerex.rca.lib.helper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Helper holding the app-wide event bus
 */
public class BusHelper
{
	/**
	 * ThreadEnforcer.ANY lets any thread register and post; subscribers are called on the posting
	 * thread.
	 */
	private static final Bus bus = new Bus(ThreadEnforcer.ANY);

	/**
	 * Get the app-wide bus
	 */
	public static Bus getInstance()
	{
		return bus;
	}
}
