package com.garmerex.rca.bcfa;

import static com.garmerex.rca.bcfa.TestSupport.assertEventually;
import static com.garmerex.rca.bcfa.TestSupport.idle;
import static com.garmerex.rca.bcfa.TestSupport.serve;
import static com.garmerex.rca.bcfa.TestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.rca.bcfa.activity.StreamedContentActivity;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.language.data.Language;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * StreamedContentActivity downloads a page and the default language from a server (here one on this
 * machine) and shows the page.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamedContentTest {

	private Application app;
	private HttpServer server;
	private String base;
	/**
	 * Counts answers already sent, 404s included; it rises only after the exchange closes, so a
	 * test waiting for 2 knows two responses have gone out.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * The first two requests wait for the first, the later ones for the second
	 */
	private CountDownLatch[] answerGates = {new CountDownLatch(0), new CountDownLatch(0)};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = serve(exchange -> {
			// Drops the leading slash, so /pages/12.json names the asset pages/12.json.
			String path = exchange.getRequestURI().getPath().substring(1);
			byte[] body;
			try (InputStream in = app.getAssets().open(path)) {
				// With no executor set, the server handles requests one at a time on its own
				// thread; the finished count halved and capped at 1 sends answers 0 and 1 to gate
				// 0 and every later one to gate 1. Both gates start open (count 0), so only a test
				// that replaces them holds answers back.
				answerGates[Math.min(requests.get() / 2, 1)].await();
				// The added "(streamed)" proves the text came from this server and not the bundle;
				// the placeholder link becomes this server's pages/12.json, which the link test
				// follows.
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("Before you call", "Before you call (streamed)")
						.replace("cache://pages/99999.json", base + "pages/12.json").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} catch (Exception e) {
				// A missing asset makes open throw, giving a 404 with no body (-1); the failed
				// download test relies on this.
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
			requests.incrementAndGet();
		});
		// The handler reads base only when a request arrives, so setting it after serve has
		// started the server is early enough.
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// The default language's source: its file on this machine's server
		LanguageSettings.getInstance().setDefaultLanguage(new Language(base + "languages/gbr_en.json", Collections.emptyMap()));
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void streamedPageShownThenUserLanguageRestored() throws Exception {
		ActivityController<StreamedContentActivity> controller = start("pages/12.json");
		StreamedContentActivity activity = controller.get();
		assertEventually(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) != null);
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
		assertTrue(shows(activity.findViewById(R.id.fragment_holder), "Before you call (streamed)"));
		File downloads = new File(activity.getCacheDir(), "cdn");
		assertTrue(new File(downloads, "12.json").exists());

		activity.finish();
		controller.pause().stop().destroy();
		assertEquals("cache://languages/gbr_en.json", LanguageSettings.getInstance().getDefaultLanguage().getSourceUri());
		assertFalse(downloads.exists());
	}

	@Test
	public void linkFromAStreamedPageToAnotherShowsIt() throws Exception {
		StreamedContentActivity first = start("pages/3.json").get();
		assertEventually(() -> first.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) != null);
		// "More topics", a page that is not in the bundle, served from this machine
		RecyclerView list = first.findViewById(R.id.recyclerview);
		// Scrolling first binds position 4, so its view holder exists to be clicked.
		list.scrollToPosition(4);
		idle();
		list.findViewHolderForAdapterPosition(4).itemView.performClick();

		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(base + "pages/12.json", next.getStringExtra("stormui.uri"));
		StreamedContentActivity second = Robolectric.buildActivity(StreamedContentActivity.class, next).setup().get();
		assertEventually(() -> second.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) != null);
		idle();
		assertEquals("Calling for help", second.getTitle().toString());
		assertTrue(shows(second.findViewById(R.id.fragment_holder), "Before you call (streamed)"));
	}

	@Test
	public void turnedWhileDownloadingStillShowsThePage() throws Exception {
		// Both gates closed: nothing is answered until the test opens them.
		answerGates = new CountDownLatch[]{new CountDownLatch(1), new CountDownLatch(1)};
		ActivityController<StreamedContentActivity> controller = start("pages/12.json");
		StreamedContentActivity turned = controller.recreate().get();

		// The first screen's downloads end after it is gone, then the turned screen's
		answerGates[0].countDown();
		assertEventually(() -> requests.get() == 2);
		// Lets the first screen's late results arrive and be idled through before the turned
		// screen's answers are released.
		Thread.sleep(100);
		idle();
		answerGates[1].countDown();
		assertEventually(() -> turned.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) != null);
		idle();
		assertTrue(shows(turned.findViewById(R.id.fragment_holder), "Before you call (streamed)"));
	}

	@Test
	public void failedPageDownloadLeavesPageUnshown() throws Exception {
		StreamedContentActivity activity = start("pages/missing.json").get();
		// Two answers, the 404 for the page among them, before checking that the progress view
		// stays and no fragment is added.
		assertEventually(() -> requests.get() == 2);
		Thread.sleep(100);
		idle();
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
	}

	/**
	 * Builds the activity through setup with the page's server URL in the stormui.uri extra; the
	 * controller is returned for tests that recreate or destroy it.
	 */
	private ActivityController<StreamedContentActivity> start(String page) {
		Intent intent = new Intent(app, StreamedContentActivity.class).putExtra("stormui.uri", base + page);
		return Robolectric.buildActivity(StreamedContentActivity.class, intent).setup();
	}
}
