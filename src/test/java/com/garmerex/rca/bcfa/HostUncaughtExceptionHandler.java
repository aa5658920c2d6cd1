package com.garmerex.rca.bcfa;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Android always has a default uncaught exception handler; a plain JVM has none, and Crashlytics then
 * calls System.exit. Firebase's session service cannot be bound under Robolectric, so its background
 * thread throws: this listener (registered in the pom) logs such errors instead, as Android's handler would.
 */
public class HostUncaughtExceptionHandler extends RunListener {

	@Override
	public void testRunStarted(Description description) {
		Thread.setDefaultUncaughtExceptionHandler((thread, error) ->
				System.err.println("Uncaught in " + thread.getName() + ": " + error));
	}
}
