/*
 * Takes quiz 9498 through QuizActivity's views and checks the results screen, which the tests also
 * build directly with chosen answers. answer fills each question kind through its views and
 * returns the intent Finish starts, whose "storm_quiz.results" array holds one boolean per
 * question. The test object registers on the bus for the length of each test, so onBadgeAchieved
 * collects the badge events a win posts. Views are found by contained text and by a recursive
 * search by type, and the area question is answered by a synthetic tap.
 */
package com.garmerex.rca.bcfa;

import static com.garmerex.rca.bcfa.TestSupport.assertSoon;
import static com.garmerex.rca.bcfa.TestSupport.clearFileProviderCache;
import static com.garmerex.rca.bcfa.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.rca.bcfa.activity.ContentActivity;
import com.garmerex.rca.bcfa.activity.QuizActivity;
import com.garmerex.rca.bcfa.activity.QuizResultsActivity;
import com.garmerex.rca.bcfa.event.BadgeAchievedEvent;
import com.garmerex.rca.lib.helper.BusHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.view.AspectRatioImageView;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Taking the bundle's quiz 9498 and its results: the win screen (badge, toast, bus event, share, rate
 * prompt, finish) and the lose screen (rows, links, retake)
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * The quiz page; both the quiz's intent and the results intent carry it as "stormui.uri"
	 */
	private static final String QUIZ = "cache://pages/9498.json";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Filled by onBadgeAchieved; JUnit makes a new test object per test, so it starts empty each
	 * time
	 */
	private final List<BadgeAchievedEvent> events = new ArrayList<>();

	/**
	 * Each test has its own FileProvider folders; the test hears the bus
	 */
	@Before
	public void setUp() throws Exception {
		// Shared images are written to the external cache, so each test starts without files from
		// earlier tests
		clearFileProviderCache();
		BusHelper.getInstance().register(this);
	}

	@After
	public void tearDown() {
		// Unregistering keeps this test object from hearing events posted by later tests
		BusHelper.getInstance().unregister(this);
	}

	@Subscribe
	public void onBadgeAchieved(BadgeAchievedEvent event) {
		events.add(event);
	}

	@Test
	public void takeQuiz() {
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, quizIntent()).setup().get();
		idle();
		assertEquals("CPR quiz", ((TextView) quiz.findViewById(R.id.quiz_title)).getText().toString());
		// Four pages, one per question, matching the four entries of the results array
		assertEquals(4, ((ViewPager) quiz.findViewById(R.id.view_pager)).getAdapter().getCount());

		// All correct: "30", "Green", slider at 5 and a tap a quarter of the way across
		Intent results = answer(quiz, new String[]{"30"}, "Green", 5, 0.25f);
		assertEquals(QuizResultsActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(QUIZ, results.getStringExtra("stormui.uri"));
		assertArrayEquals(new boolean[]{true, true, true, true}, results.getBooleanArrayExtra("storm_quiz.results"));
		// The quiz closes in favour of its results
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void wrongAnswersAreMarkedWrong() {
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, quizIntent()).setup().get();
		idle();

		// Q1 allows one answer: "15" after "30" replaces it; Q4 tapped on the right half
		Intent results = answer(quiz, new String[]{"30", "15"}, "Green", 5, 0.75f);
		// Only the last choice counts on the single-answer Q1, so "15" makes it wrong; a tap at
		// three quarters misses the area, making Q4 wrong too
		assertArrayEquals(new boolean[]{false, true, true, false}, results.getBooleanArrayExtra("storm_quiz.results"));
	}

	@Test
	public void winShowsBadgeSharesAndFinishes() {
		QuizResultsActivity results = results(true, true, true, true);

		// Four trues are a win, which marks badge 9496 achieved and stores it under its id in the
		// "badges" preferences
		assertTrue(BadgeManager.getInstance().getBadgeById("9496").hasAchieved(app));
		assertTrue(app.getSharedPreferences("badges", Context.MODE_PRIVATE).getBoolean("9496", false));
		assertEquals("Well done! You answered every question correctly.", text(results, R.id.win_title));
		assertEquals("You know how to give CPR to a child.", text(results, R.id.win_description));
		android.widget.ImageView icon = results.findViewById(R.id.badge_icon);
		// The icon is checked through assertSoon instead of at once after idle
		assertSoon(() -> icon.getDrawable() != null);

		Toast toast = ShadowToast.getLatestToast();
		assertEquals("Achievement unlocked!", ((TextView) toast.getView().findViewById(R.id.title)).getText().toString());
		assertEquals("CPR quiz", ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());

		// One win posts exactly one event, for badge 9496
		assertEquals(1, events.size());
		assertEquals("9496", events.get(0).getBadge().getId());

		// The first win does not ask for a rating
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Fills a PopupMenu's menu through the activity's own options-panel callbacks, then
		// selects its share item the same way
		Menu menu = new PopupMenu(results, null).getMenu();
		results.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		results.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.share));
		Intent share = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("I earned the CPR badge by passing the CPR quiz.", share.getStringExtra(Intent.EXTRA_TEXT));
		// The image travels as a content uri of the app's provider authority; its last segment
		// names a file in the external cache dir that must not be empty
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", image.getScheme());
		assertEquals("com.garmerex.rca.bcfa.provider", image.getAuthority());
		assertTrue(new File(app.getExternalCacheDir(), image.getLastPathSegment()).length() > 0);

		results.findViewById(R.id.finish_button).performClick();
		assertTrue(results.isFinishing());
	}

	@Test
	public void thirdWinAsksToRateUntilNoThanks() {
		results(true, true, true, true);
		results(true, true, true, true);
		// Two wins show no prompt; the third does
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		results(true, true, true, true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// No thanks stores dont_rate and dismisses the dialog
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("dont_rate", false));
		assertFalse(dialog.isShowing());

		// Clears the latest dialog so the next null check sees only the fourth win
		ShadowAlertDialog.reset();
		results(true, true, true, true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The counter still rises once per results screen after dont_rate: four wins give 4
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("rate_counter", 0));
	}

	@Test
	public void loseListsWrongAnswersLinksAndRetakes() {
		// Q2 and Q4 wrong: two rows, numbered "2" and "4" in question order, each with the
		// question and its failure text
		QuizResultsActivity results = results(true, false, true, false);

		assertFalse(BadgeManager.getInstance().getBadgeById("9496").hasAchieved(app));
		assertEquals("Not quite. Have another look at these questions.", text(results, R.id.lose_title));

		ViewGroup remember = results.findViewById(R.id.remember);
		assertEquals(2, remember.getChildCount());
		assertRow(remember.getChildAt(0), "2", "What colour are first aid signs?", "First aid signs are green.");
		assertRow(remember.getChildAt(1), "4", "The red part of the picture is the centre of the chest. Tap where you press for chest compressions.", "Press down in the centre of the chest.");

		// The lose screen lists the quiz's one link, which opens the CPR page in ContentActivity
		ViewGroup links = results.findViewById(R.id.embedded_links_container);
		assertEquals(View.VISIBLE, links.getVisibility());
		assertEquals(1, links.getChildCount());
		TextView link = (TextView) links.getChildAt(0);
		assertEquals("Read about CPR", link.getText().toString());
		link.performClick();
		Intent page = shadowOf(results).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("cache://pages/10.json", page.getStringExtra("stormui.uri"));

		// Retake starts the same quiz again and closes the results
		results.findViewById(R.id.retake).performClick();
		Intent retake = shadowOf(results).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), retake.getComponent().getClassName());
		assertEquals(QUIZ, retake.getStringExtra("stormui.uri"));
		assertTrue(results.isFinishing());
	}

	/**
	 * The quiz's intent as the app opens its link
	 */
	private Intent quizIntent() {
		// Built by the app's intent factory, so the quiz opens as a link to it would
		return UiSettings.getInstance().getIntentFactory().getIntentForPageUri(app, Uri.parse(QUIZ));
	}

	/**
	 * The results screen as the quiz starts it, with these answers
	 */
	private QuizResultsActivity results(boolean... answers) {
		// Copies the quiz intent with its uri and retargets it to the results screen, with the
		// answers under the key the quiz itself uses
		Intent intent = quizIntent().setClass(app, QuizResultsActivity.class).putExtra("storm_quiz.results", answers);
		QuizResultsActivity activity = Robolectric.buildActivity(QuizResultsActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Answers the four questions through their views, checking the next button on each page, and
	 * returns the results intent Finish starts
	 */
	private static Intent answer(QuizActivity quiz, String[] q1, String q2, int q3, float q4) {
		// Reads "Next" on the first three pages and "Finish" on the last
		TextView next = quiz.findViewById(R.id.next);

		// Text selection
		View page = page(quiz, "How many chest compressions");
		// Each option is clicked through its parent row, in the given order
		for (String option : q1) {
			((View) find(page, option).getParent()).performClick();
		}
		assertEquals("Next", next.getText().toString());
		next.performClick();
		idle();

		// Image selection: each option row shows its image
		View option = (View) find(page(quiz, "What colour are first aid signs?"), q2).getParent();
		// Exactly one ImageView sits in the chosen option's row
		assertEquals(1, all(option, android.widget.ImageView.class).size());
		option.performClick();
		assertEquals("Next", next.getText().toString());
		next.performClick();
		idle();

		// Image slider
		all(page(quiz, "How many rescue breaths"), SeekBar.class).get(0).setProgress(q3);
		assertEquals("Next", next.getText().toString());
		next.performClick();
		idle();

		// Area selection, at q4 of the image's width, on the last page
		assertEquals(3, ((ViewPager) quiz.findViewById(R.id.view_pager)).getCurrentItem());
		assertEquals("Finish", next.getText().toString());
		AspectRatioImageView area = all(page(quiz, "Tap where you press"), AspectRatioImageView.class).get(0);
		// Waits for the image and its height so the tap falls inside it: for a width of 400, q4 of
		// 0.25 taps x 100, at half the height
		assertSoon(() -> area.getDrawable() != null && area.getHeight() > 0);
		tap(area, area.getWidth() * q4, area.getHeight() / 2f);
		next.performClick();
		idle();

		// The intent Finish started, or null if it started none
		return shadowOf(quiz).getNextStartedActivity();
	}

	private static void assertRow(View row, String number, String title, String failure) {
		assertEquals(number, ((TextView) row.findViewById(R.id.annotation)).getText().toString());
		assertEquals(title, ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(failure, ((TextView) row.findViewById(R.id.description)).getText().toString());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The question page (in the pager) whose text contains the question
	 */
	private static View page(QuizActivity quiz, String question) {
		// Climbs from the question's text to the ScrollView that roots its page
		View view = find(quiz.findViewById(R.id.view_pager), question);
		while (!(view instanceof ScrollView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/**
	 * The first text view under root whose text contains text
	 */
	private static TextView find(View root, String text) {
		// Matches substrings and ignores visibility, so pages off screen in the pager are searched
		// too; no match fails the test
		for (TextView view : all(root, TextView.class)) {
			if (view.getText().toString().contains(text)) {
				return view;
			}
		}
		throw new AssertionError("No text " + text);
	}

	/**
	 * Root first, then children in order, so get(0) is the first match in tree order
	 */
	private static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	private static void tap(View view, float x, float y) {
		// A down and an up at the same point and time, with no move between, read as a tap
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
