/*
 * Drives the app's screens under Robolectric and checks the intent each clicked link starts. Each
 * test builds an activity, idles the main looper, clicks a view found by its exact, shown text,
 * and reads the started intent back from the activity's shadow. assertOpened checks the target
 * class and the "stormui.uri" extra, and assertView checks an ACTION_VIEW and its data string. Two
 * tests look past intents: one at the content page's timer button, one at which screen each page
 * kind in the app map is given.
 */
package com.garmerex.rca.bcfa;

import static com.garmerex.rca.bcfa.TestSupport.answer;
import static com.garmerex.rca.bcfa.TestSupport.idle;
import static com.garmerex.rca.bcfa.TestSupport.resetDatabase;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garmerex.rca.bcfa.activity.ContentActivity;
import com.garmerex.rca.bcfa.activity.MainActivity;
import com.garmerex.rca.bcfa.activity.QuizActivity;
import com.garmerex.rca.bcfa.activity.StreamedContentActivity;
import com.garmerex.rca.bcfa.fragment.ToolKitFragment;
import com.garmerex.rca.lib.factory.AppIntentProvider;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.view.holder.list.VideoListItemViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Links of the bundle's pages, clicked on screen and opened through BCFALinkHandler
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class LinksTest {

	/**
	 * The Robolectric application, used to build intents and to grant permissions or add
	 * activities and resolve infos on its package manager's shadow
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		resetDatabase();
	}

	@Test
	public void internalLinksOpenTheirPageTheQuizOrTheStreamedPageOrTheToolkit() {
		// setup() takes the activity through create, start and resume; idle then runs posted work
		// so the views exist before they are searched
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		AHBottomNavigation tabs = main.findViewById(R.id.bottom_tabs);
		// find only matches shown views, so the tab holding a link must be selected and idled
		// before it is clicked
		tabs.setCurrentItem(1);
		idle();
		click(main, "CPR");
		// getNextStartedActivity takes intents off a queue, so each check consumes the intent of
		// the click just before it and clicks and checks must stay in this order
		assertOpened(main, ContentActivity.class, "cache://pages/10.json");
		click(main, "More topics");
		assertOpened(main, StreamedContentActivity.class, "cache://pages/99999.json");

		ContentActivity cpr = content("cache://pages/10.json");
		click(cpr, "Take the CPR quiz");
		assertOpened(cpr, QuizActivity.class, "cache://pages/9498.json");

		// The toolkit link starts no activity: it moves the bottom tabs to index 4 and puts a
		// ToolKitFragment in fragment_holder
		tabs.setCurrentItem(0);
		idle();
		click(main, "Your child records");
		idle();
		assertEquals(4, tabs.getCurrentItem());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof ToolKitFragment);
	}

	@Test
	public void externalUriVideoSmsAndShareLinksOpenTheirIntents() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		click(main, "Rate this app");
		assertView(main, "http://rate.example/app");
		click(main, "Share this app");
		// Share goes through a chooser, so only the chooser's action is checked
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

		AHBottomNavigation tabs = main.findViewById(R.id.bottom_tabs);
		tabs.setCurrentItem(1);
		idle();
		click(main, "First aid advice online");
		assertView(main, "https://www.example.org/first-aid");
		tabs.setCurrentItem(2);
		idle();
		click(main, "Call 999");
		assertView(main, "tel://999");
		click(main, "Send a text");
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:07700900123", sms.getDataString());

		ContentActivity burns = content("cache://pages/11.json");
		click(burns, "Email us a question");
		assertView(burns, "mailto:firstaid@example.org");

		ContentActivity cpr = content("cache://pages/10.json");
		RecyclerView list = cpr.findViewById(R.id.recyclerview);
		// Clicks every video row the list has laid out; the check that follows reads only the
		// first intent those clicks started
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildViewHolder(list.getChildAt(i)) instanceof VideoListItemViewHolder) {
				list.getChildAt(i).performClick();
			}
		}
		assertView(cpr, "https://video.example/cpr.mp4");
	}

	@Test
	public void emergencyLinkAsksForCallPermissionThenCalls999() {
		// Without CALL_PHONE the first click only requests the permission, which Robolectric
		// records and shows as a started permission request activity
		ContentActivity activity = content("cache://pages/12.json");
		click(activity, "Call 999");
		assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		click(activity, "Call 999");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:999", call.getDataString());
	}

	@Test
	public void appLinkAsksThenOpensTheAppOrItsStorePage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// With checkActivities on, starting an intent that nothing resolves fails, so the three
		// clicks walk the fallbacks: no app and no store gives a toast, a registered store gives
		// the market view, the registered app is launched
		shadowOf(app).checkActivities(true);
		click(main, "Swim Safety");
		// The link first asks in a dialog; answer presses its positive button
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Could not launch application", ShadowToast.getTextOfLatestToast());

		String market = "market://details?id=com.garmerex.arc.lts";
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store.example";
		store.activityInfo.name = "store.example.Details";
		// Registered for exactly the market intent so that one resolves to the store activity
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), store);
		click(main, "Swim Safety");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertView(main, market);

		ComponentName swim = new ComponentName("com.garmerex.arc.lts", "com.garmerex.arc.swim.BootActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(swim);
		click(main, "Swim Safety");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(swim, shadowOf(main).getNextStartedActivity().getComponent());
	}

	@Test
	public void timerButtonCountsDownWhileRunning() {
		ContentActivity activity = content("cache://pages/10.json");
		// Found once and kept, since its text changes from "Start timer" to the countdown
		TextView timer = find(activity.getWindow().getDecorView(), "Start timer");
		timer.performClick();
		idle();
		assertEquals("0:59", timer.getText().toString());
		// Running locks the screen to portrait; pausing at 202 puts it back to SENSOR
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		// Advancing the clock one second takes 0:59 to 0:58
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("0:58", timer.getText().toString());

		timer.performClick();
		// The second click pauses: three seconds pass and the text stays 0:58
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("0:58", timer.getText().toString());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());

		// Paused and started again within the second: one count, a second a second
		timer.performClick();
		idle();
		assertEquals("0:57", timer.getText().toString());
		timer.performClick();
		timer.performClick();
		idle();
		assertEquals("0:56", timer.getText().toString());
		// From 0:56, two seconds give 0:54, so the pause and restart left a single one-second tick
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("0:54", timer.getText().toString());
	}

	@Test
	public void appIntentProviderChoosesTheScreenOfEachBundlePageKind() {
		AppIntentProvider provider = new AppIntentProvider();
		// Each page kind in the app map: QuizPage opens QuizActivity with no fragment, NativePage
		// has no activity and a ToolKitFragment, any other kind opens ContentActivity and has a
		// fragment unless it is a TabbedPageCollection
		for (PageDescriptor descriptor : UiSettings.getInstance().getApp().getMap()) {
			Intent intent = provider.provideIntentForPageDescriptor(app, descriptor);
			FragmentIntent fragment = provider.provideFragmentIntentForPageDescriptor(descriptor);
			String type = descriptor.getType();
			if (type.equals("QuizPage")) {
				assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
				assertNull(fragment);
			} else if (type.equals("NativePage")) {
				assertNull(intent);
				assertEquals(ToolKitFragment.class, fragment.getFragment());
			} else {
				// The type is the failure message, so a failing assert names the page kind
				assertEquals(type, ContentActivity.class.getName(), intent.getComponent().getClassName());
				assertEquals(type, type.equals("TabbedPageCollection"), fragment == null);
			}
		}
	}

	/**
	 * Opens the page the way the app's intents do, with its uri in the "stormui.uri" extra, and
	 * idles until it has loaded
	 */
	private ContentActivity content(String uri) {
		ContentActivity activity = Robolectric.buildActivity(ContentActivity.class,
				new Intent(app, ContentActivity.class).putExtra("stormui.uri", uri)).setup().get();
		idle();
		return activity;
	}

	/**
	 * Clicks the nearest clickable view holding the text
	 */
	private static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		// Climbs from the text to the first ancestor with a click listener; a text that is not
		// shown leaves view null and the loop throws
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
	}

	private static TextView find(View view, String text) {
		// Depth-first in child order, matching the whole text; isShown skips hidden views and
		// those under hidden parents
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void assertOpened(Activity activity, Class<? extends Activity> screen, String uri) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(uri, intent.getStringExtra("stormui.uri"));
	}

	private static void assertView(Activity activity, String uri) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}
}
