package com.garmerex.rca.bcfa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.garmerex.rca.lib.db.ChildRecordDatabase;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Setup, waiting and view lookups the tests share: Robolectric keeps static state across the tests of
 * one JVM and pauses the main looper
 */
final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Drops the ChildRecordDatabase an earlier test opened (a static singleton) and opens this test's
	 */
	static void resetDatabase() throws Exception {
		Field instance = ChildRecordDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ChildRecordDatabase.initialise(RuntimeEnvironment.getApplication());
	}

	/**
	 * FileProvider keeps the folders of the first test that shared in a static cache; each test has its own
	 */
	static void clearFileProviderCache() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles and polls the condition up to 100 times, 50 ms apart; asserts nothing
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
	}

	/**
	 * Waits up to 5 s in 50 ms steps, idling, for background work (such as the image loader's), then
	 * asserts the condition
	 */
	static void assertSoon(BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Waits up to 5 s in 20 ms steps, idling, for a condition that may throw, then asserts it
	 */
	static void assertEventually(Check condition) throws Exception {
		for (int i = 0; i < 250 && !condition.met(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.met());
	}

	interface Check {
		boolean met() throws Exception;
	}

	/**
	 * Room refuses queries on the main thread, which the test runs on: runs the call on another,
	 * waiting up to 5 s
	 */
	static <T> T db(Callable<T> call) throws Exception {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			return executor.submit(call).get(5, TimeUnit.SECONDS);
		} finally {
			executor.shutdown();
		}
	}

	static void write(Runnable write) throws Exception {
		db(Executors.callable(write));
	}

	/**
	 * db for a condition to wait for, its failures unchecked
	 */
	static boolean call(Callable<Boolean> call) {
		try {
			return db(call);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Whether a text view in the tree under view has exactly this text
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	/**
	 * Presses the button of the latest (AppCompat) dialog, which must be there
	 */
	static void answer(int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * A started server on 127.0.0.1 (a free port) answering every path with the handler
	 */
	static HttpServer serve(HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}
}
