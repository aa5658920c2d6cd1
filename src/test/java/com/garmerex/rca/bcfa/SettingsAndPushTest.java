/*
 * Robolectric tests that drive the settings screen, the main screen's permission request, the push
 * service and the analytics helper, and check what each leaves behind: started intents, stored
 * preferences, posted notifications, bus events and HTTP requests. setUp registers the test object
 * on the shared bus, so the two subscriber methods gather PermissionEvent and BadgeAchievedEvent
 * posts into one list that the assertions count. tearDown unregisters the object and stops any
 * local server a test started. Small helpers click a preference row, build FCM messages and read
 * the default preferences.
 */
package com.garmerex.rca.bcfa;

import static com.garmerex.rca.bcfa.TestSupport.answer;
import static com.garmerex.rca.bcfa.TestSupport.assertEventually;
import static com.garmerex.rca.bcfa.TestSupport.idle;
import static com.garmerex.rca.bcfa.TestSupport.serve;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.rca.bcfa.activity.BootActivity;
import com.garmerex.rca.bcfa.activity.MainActivity;
import com.garmerex.rca.bcfa.activity.SettingsActivity;
import com.garmerex.rca.bcfa.event.BadgeAchievedEvent;
import com.garmerex.rca.bcfa.fragment.SettingsFragment;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.event.PermissionEvent;
import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.lib.helper.BusHelper;
import com.garmerex.rca.lib.receiver.FcmService;
import com.garmerex.rca.lib.util.DeviceUtils;
import com.garmerex.storm.ContentSettings;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings, permissions on the main screen, push messages and the push token, analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPushTest {

	private Application app;
	/**
	 * Filled by the subscribers in the order events are posted. JUnit builds a new test object for
	 * each test method, so every test starts with an empty list.
	 */
	private final List<Object> events = new ArrayList<>();
	/**
	 * Only the push-token test sets this; it stays null in the other tests, which is why tearDown
	 * checks it.
	 */
	private HttpServer server;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Registration must come before any action that posts; otherwise the list stays empty and
		// the count assertions fail.
		BusHelper.getInstance().register(this);
	}

	@After
	public void tearDown() {
		BusHelper.getInstance().unregister(this);
		// stop(0) closes the listener without waiting for exchanges that are still in progress.
		if (server != null) server.stop(0);
	}

	@Subscribe
	public void onPermission(PermissionEvent event) {
		events.add(event);
	}

	@Subscribe
	public void onBadge(BadgeAchievedEvent event) {
		events.add(event);
	}

	@Test
	public void settingsShowDeviceIdAndOpenEmails() {
		// Written before the activity is built, because the info email is expected to carry this
		// push id.
		prefs().edit().putString("push_id", "token-1").commit();
		// Robolectric's secure settings store lets the test fix ANDROID_ID. The summary is
		// compared with DeviceUtils' own result, not with this literal.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		SettingsFragment settings = settings(activity);
		assertEquals(DeviceUtils.getAndroidId(activity), settings.findPreference("device_id").getSummary());

		click(settings, "send_info");
		// getNextStartedActivity takes the intent off Robolectric's queue, so the report_bug click
		// below reads its own intent rather than this one.
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, info.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, so the body text comes from that
		// inner intent.
		String text = info.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text, text.contains("Push id: token-1") && text.contains("App version: 2.11.1") && text.contains("Build number: 1444"));
		assertTrue(text, text.contains("Device: " + Build.MANUFACTURER + " " + Build.MODEL));

		click(settings, "report_bug");
		Intent bug = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("BRC " + ContentSettings.getInstance().getAppId() + ": Bug report", bug.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void resetBadgesAsksThenClearsEveryBadge() {
		// Badges live in their own preferences file, keyed by badge id. Two entries give a count
		// the test can watch.
		SharedPreferences badges = app.getSharedPreferences("badges", Context.MODE_PRIVATE);
		badges.edit().putBoolean("9496", true).putBoolean("11854", true).commit();
		SettingsFragment settings = settings(Robolectric.buildActivity(SettingsActivity.class).setup().get());

		click(settings, "reset_badges");
		// answer presses a button on the dialog that the click opened. Declining must leave both
		// entries in place and post no event.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, badges.getAll().size());
		assertTrue(events.isEmpty());

		click(settings, "reset_badges");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(badges.getAll().isEmpty());
		assertEquals(1, events.size());
		// After a reset the expected event carries a null badge instead of a particular badge.
		assertNull(((BadgeAchievedEvent) events.get(0)).getBadge());
	}

	@Test
	public void mainScreenAsksPermissionsAndPostsTheAnswer() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the main looper run any queued work before the permission request is read.
		idle();
		ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		// Both permissions are expected in one request, location first.
		assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

		// Only location is granted in the shadow, which matches the results passed below, where
		// notifications are denied.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// The callback is invoked directly, as the system would after the dialog. The activity is
		// expected to forward the answer as a single PermissionEvent.
		main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		idle();
		assertEquals(1, events.size());
		PermissionEvent answer = (PermissionEvent) events.get(0);
		assertEquals(Constants.REQUEST_PERMISSION_CODE, answer.getRequestCode());
		assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, answer.getGrantResults());

		// Notifications were asked once: only again while they are off
		assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
		// With notifications switched off, a fresh main screen asks again. Location is already
		// granted, so notifications is the only permission requested.
		shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
		request = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission();
		assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
	}

	@Test
	public void defaultPushShowsNotificationOpeningItsPage() {
		// create() runs the service's onCreate, so onMessageReceived can be called on it directly.
		FcmService service = Robolectric.buildService(FcmService.class).create().get();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// A message of type "survey" must post nothing; only the "default" type leads to a
		// notification here.
		service.onMessageReceived(message("survey", "Not shown", null));
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

		service.onMessageReceived(message("default", "Learn CPR", "cache://pages/10.json"));
		Notification page = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Learn CPR", page.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's PendingIntent carries the page uri under stormui.uri, the same extra
		// that ContentActivity is opened with in the boot test.
		assertEquals("cache://pages/10.json", shadowOf(page.contentIntent).getSavedIntent().getStringExtra("stormui.uri"));

		// Clears the earlier notification so that get(0) below reads the one for the message
		// without a url.
		manager.cancelAll();
		service.onMessageReceived(message("default", "Hello", null));
		Notification plain = shadowOf(manager).getAllNotifications().get(0);
		// With no url, tapping the notification starts BootActivity instead of a page.
		assertEquals(BootActivity.class.getName(), shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void pushTokenPostedAndKeptOnlyOnA2xxAnswer() throws Exception {
		List<String> posts = new ArrayList<>();
		// AtomicInteger because the handler runs on the server's threads while the test thread
		// changes the status.
		AtomicInteger status = new AtomicInteger(200);
		server = serve(exchange -> {
			// The list is shared with the server threads, so additions are synchronized.
			synchronized (posts) {
				// Each request is stored as "path body", with a single space in between, so it can
				// be split into its two parts later.
				posts.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			}
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(status.get(), -1);
			exchange.close();
		});
		// The app's own id, on this machine's server
		new ContentSettings.Builder(app).appId(ContentSettings.getInstance().getAppId())
				.contentBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").contentVersion("v1.3").build();
		// Built after the content settings point at the local server, so the token post goes
		// there.
		FcmService service = Robolectric.buildService(FcmService.class).create().get();

		service.onNewToken("token-a");
		// push_id is written at once. $push_token is written only after the server answers, which
		// is why it is awaited.
		assertEquals("token-a", prefs().getString("push_id", null));
		assertEventually(() -> "token-a".equals(prefs().getString("$push_token", null)));
		// The limit of 2 splits only at the first space, so any spaces inside the JSON body stay
		// in the second part, e.g. "/v1.3/push/token {...}" gives the path and the whole body.
		String[] post = posts.get(0).split(" ", 2);
		assertEquals("/v1.3/push/token", post[0]);
		JsonObject body = JsonParser.parseString(post[1]).getAsJsonObject();
		// The expected appId is the third dash-separated part of STORM_APP_NAME; for example
		// "a-b-c" gives "c".
		assertEquals(BuildConfig.STORM_APP_NAME.split("-")[2], body.get("appId").getAsString());
		assertEquals("token-a", body.get("token").getAsString());
		assertEquals("android", body.get("idiom").getAsString());
		assertFalse(body.has("location"));

		// An accepted token is not sent again
		service.onNewToken("token-a");
		// No request is expected, so there is nothing to wait for. A fixed pause gives a stray
		// post time to arrive before the count is checked.
		Thread.sleep(200);
		assertEquals(1, posts.size());

		// Every later request gets a 500 answer from the server.
		status.set(500);
		service.onNewToken("token-b");
		// A failed post leaves no kept token, while push_id still takes the new value. Two posts
		// in total shows that token-b was sent.
		assertEventually(() -> !prefs().contains("$push_token"));
		assertEquals(2, posts.size());
		assertEquals("token-b", prefs().getString("push_id", null));
	}

	@Test
	@Config(shadows = SentEvents.class)
	public void analyticsReachStartedFirebase() {
		// Firebase must already be initialized by the app, or the analytics calls below would have
		// nothing to log through.
		assertFalse(FirebaseApp.getApps(app).isEmpty());
		AnalyticsHelper.sharedChildRecord();
		AnalyticsHelper.appLink("https://app.example", false);
		AnalyticsHelper.onPageOpened(Robolectric.buildActivity(SettingsActivity.class).setup().get(), "Settings", "1");

		// The shadow keeps the last bundle for each name, so each lookup returns the single call
		// made under that name.
		Bundle share = SentEvents.sent.get("shareChildRecord");
		assertEquals("Unknown", share.getString("destination"));
		assertEquals("true", share.getString("complete"));
		Bundle link = SentEvents.sent.get("appLink");
		assertEquals("false", link.getString("installed"));
		assertEquals("https://app.example", link.getString("name"));
		Bundle screen = SentEvents.sent.get(FirebaseAnalytics.Event.SCREEN_VIEW);
		assertEquals("1", screen.getString("screen_id"));
		assertEquals("Settings", screen.getString(FirebaseAnalytics.Param.SCREEN_NAME));
		assertEquals("SettingsActivity", screen.getString(FirebaseAnalytics.Param.SCREEN_CLASS));
	}

	/**
	 * Keeps the last event sent under each name
	 */
	@Implements(FirebaseAnalytics.class)
	public static class SentEvents {
		/**
		 * Keyed by event name; a later event with the same name replaces the earlier bundle.
		 */
		static final Map<String, Bundle> sent = new HashMap<>();

		@Implementation
		protected void logEvent(String name, Bundle params) {
			// Stores a copy, so later changes to the caller's bundle don't alter the recorded one;
			// a null params value is stored as null.
			sent.put(name, params == null ? null : new Bundle(params));
		}
	}

	private SharedPreferences prefs() {
		// The default preferences file, where push_id and $push_token are kept.
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private static RemoteMessage message(String type, String message, String url) {
		// The builder needs a recipient. The service reads only the type, message and url data
		// keys.
		RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", type).addData("message", message);
		// When no url is given the key is left out entirely rather than set to an empty value.
		if (url != null) builder.addData("url", url);
		return builder.build();
	}

	private static SettingsFragment settings(SettingsActivity activity) {
		// Runs the pending fragment transaction so the settings fragment is attached before it is
		// looked up.
		idle();
		return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	/**
	 * Clicks the preference's row in the settings list
	 */
	private static void click(SettingsFragment settings, String key) {
		// The preference's adapter position locates its bound row. Clicking the row's view follows
		// the same path as a tap, and idle then lets the dialog or intent that results settle.
		RecyclerView list = settings.getListView();
		int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(settings.findPreference(key));
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		idle();
	}
}
