/*
 * Checks quiz badges where the user meets them: MainActivity's quizzes tab, whose badge icons are
 * drawn at alpha 255 once achieved and 100 before, the progress item filled by
 * QuizProgressListItemViewHolder, the BadgeViewActivity screen with its share action, and
 * MainApplication's migration of achievements kept in the old "quiz_achievements" preferences.
 * Badges are set straight through BadgeManager with achieve, and rows are reached through item,
 * which forces the RecyclerView to lay out the wanted position. As the tests show, CPR_QUIZ's
 * badge is "9496" and BURNS_QUIZ's is "11854".
 */
package com.garmerex.rca.bcfa;

import static com.garmerex.rca.bcfa.TestSupport.assertSoon;
import static com.garmerex.rca.bcfa.TestSupport.clearFileProviderCache;
import static com.garmerex.rca.bcfa.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garmerex.rca.bcfa.activity.BadgeViewActivity;
import com.garmerex.rca.bcfa.activity.MainActivity;
import com.garmerex.rca.bcfa.activity.MainApplication;
import com.garmerex.rca.bcfa.activity.QuizActivity;
import com.garmerex.rca.bcfa.activity.QuizResultsActivity;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Badges on the quizzes tab (page 5), the badge screen and the one-time migration of old quiz
 * achievements
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

	/**
	 * Page URIs that the cells and the progress item link to, matched against the intents that
	 * start QuizActivity.
	 */
	private static final String CPR_QUIZ = "cache://pages/9498.json";
	private static final String BURNS_QUIZ = "cache://pages/11856.json";

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		clearFileProviderCache();
	}

	@Test
	public void badgeCellsDimUntilAchieved() {
		// Only the CPR badge is achieved, so in both rows checked below cell 0 is lit and cell 1
		// dimmed.
		achieve("9496");
		MainActivity main = quizzesTab();
		RecyclerView list = main.findViewById(R.id.recyclerview);

		// The badge collection (child 4) and the showcase built from its quiz URIs (child 2)
		for (int position : new int[]{4, 2}) {
			// Each of these items is itself a RecyclerView, so item is used twice: once for the
			// row in the page, once for a cell inside it.
			RecyclerView cells = (RecyclerView) item(list, position);
			assertEquals(2, cells.getAdapter().getItemCount());
			assertEquals(255, icon(item(cells, 0)).getImageAlpha());
			assertEquals(100, icon(item(cells, 1)).getImageAlpha());

			// An achieved badge opens its badge screen, one not yet achieved its quiz
			item(cells, 0).performClick();
			Intent badge = shadowOf(main).getNextStartedActivity();
			assertEquals(BadgeViewActivity.class.getName(), badge.getComponent().getClassName());
			assertEquals("9496", badge.getStringExtra("badge_id"));
			item(cells, 1).performClick();
			assertQuiz(shadowOf(main).getNextStartedActivity(), BURNS_QUIZ);
		}
	}

	@Test
	public void quizCellsAndProgressOpenQuizzes() {
		achieve("9496");
		MainActivity main = quizzesTab();
		RecyclerView list = main.findViewById(R.id.recyclerview);

		// Quiz collection cells (child 6) and grid cells (children 7, 8) open their quiz even when achieved
		RecyclerView cells = (RecyclerView) item(list, 6);
		assertEquals(255, icon(item(cells, 0)).getImageAlpha());
		assertEquals("CPR badge", ((TextView) item(cells, 0).findViewById(R.id.title)).getText().toString());
		item(cells, 0).performClick();
		assertQuiz(shadowOf(main).getNextStartedActivity(), CPR_QUIZ);
		// A grid item holds one quiz, so the item view itself carries icon and title; Burns is not
		// achieved, hence alpha 100, yet its click still opens the quiz.
		assertEquals(100, icon(item(list, 8)).getImageAlpha());
		assertEquals("Burns badge", ((TextView) item(list, 8).findViewById(R.id.title)).getText().toString());
		item(list, 8).performClick();
		assertQuiz(shadowOf(main).getNextStartedActivity(), BURNS_QUIZ);

		// Progress: one of two achieved, the burns quiz next
		View progress = item(list, 1);
		// populateView walks [CPR, Burns]: CPR's badge is achieved (achieved 1), Burns' is not and
		// is the first such quiz (the next one), and both pages build (total 2), giving "1/2".
		assertEquals("1/2", ((TextView) progress.findViewById(R.id.progress_count)).getText().toString());
		assertEquals(View.VISIBLE, progress.findViewById(R.id.progress_section).getVisibility());
		assertEquals("Burns quiz", ((TextView) progress.findViewById(R.id.quiz_name)).getText().toString());
		progress.performClick();
		assertQuiz(shadowOf(main).getNextStartedActivity(), BURNS_QUIZ);
	}

	@Test
	public void progressWithEveryBadgeHasNoNextQuiz() {
		achieve("9496");
		achieve("11854");
		// With both badges achieved populateView finds no next quiz, so it hides progress_section
		// and sets the click listener to null.
		View progress = item(quizzesTab().findViewById(R.id.recyclerview), 1);

		assertEquals("2/2", ((TextView) progress.findViewById(R.id.progress_count)).getText().toString());
		assertEquals(View.GONE, progress.findViewById(R.id.progress_section).getVisibility());
		// performClick returns false when no OnClickListener is set, which shows the listener was
		// removed, not just the section hidden.
		assertFalse(progress.performClick());
	}

	@Test
	public void quizWinShowsOnTheOpenQuizzesTab() {
		MainActivity main = quizzesTab();
		RecyclerView list = main.findViewById(R.id.recyclerview);
		// No badge is achieved yet, so none of the two quizzes counts.
		assertEquals("0/2", ((TextView) item(list, 1).findViewById(R.id.progress_count)).getText().toString());

		// Opens the results screen for the CPR page with all four answers marked true, a result
		// that awards the CPR badge, as the checks below show.
		Intent win = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(app, Uri.parse(CPR_QUIZ))
				.setClass(app, QuizResultsActivity.class).putExtra("storm_quiz.results", new boolean[]{true, true, true, true});
		Robolectric.buildActivity(QuizResultsActivity.class, win).setup();
		idle();

		// The same MainActivity, never recreated, now shows "1/2" and the lit badge, so the open
		// tab refreshes on its own after the win.
		assertEquals("1/2", ((TextView) item(list, 1).findViewById(R.id.progress_count)).getText().toString());
		assertEquals(255, icon(item((RecyclerView) item(list, 4), 0)).getImageAlpha());
	}

	@Test
	public void badgeViewShowsAndSharesBadge() {
		Intent intent = new Intent(app, BadgeViewActivity.class).putExtra("badge_id", "9496");
		BadgeViewActivity activity = Robolectric.buildActivity(BadgeViewActivity.class, intent).setup().get();
		idle();

		assertEquals("CPR badge", activity.getTitle().toString());
		assertEquals("You know how to give CPR to a child.", ((TextView) activity.findViewById(R.id.badge_text)).getText().toString());
		ImageView icon = activity.findViewById(R.id.badge_icon);
		// assertSoon polls until the icon's drawable is set, since it is not there when setup
		// returns.
		assertSoon(() -> icon.getDrawable() != null);

		// A PopupMenu supplies a real Menu to fill, because onCreateOptionsMenu is called by hand
		// here.
		Menu menu = new PopupMenu(activity, null).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.share));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("I earned the CPR badge by passing the CPR quiz.", share.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The image is shared through the app's FileProvider authority, and the file named by the
		// URI's last segment must exist in the external cache dir with content.
		assertEquals("com.garmerex.rca.bcfa.provider", image.getAuthority());
		assertTrue(new File(app.getExternalCacheDir(), image.getLastPathSegment()).length() > 0);
	}

	@Test
	public void badgeViewWithoutBadgeShowsFailToast() {
		// No "badge_id" extra is given, so the screen has no badge to load.
		BadgeViewActivity activity = Robolectric.buildActivity(BadgeViewActivity.class, new Intent(app, BadgeViewActivity.class)).setup().get();
		assertEquals("Sorry, this badge could not be loaded.", ShadowToast.getTextOfLatestToast());

		// Share does nothing without a badge
		Menu menu = new PopupMenu(activity, null).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.share));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	@Config(application = OldAchievementsApplication.class)
	public void migrateAchievementsRunsOnce() throws Exception {
		SharedPreferences old = app.getSharedPreferences("quiz_achievements", Context.MODE_PRIVATE);
		assertTrue(BadgeManager.getInstance().getBadgeById("9496").hasAchieved(app));
		// Afterwards the old preferences hold one entry, "9498" mapped to "9496"; the boolean
		// entry they started with is gone.
		assertEquals("9496", old.getString("9498", null));
		assertEquals(1, old.getAll().size());
		// The "migrated" key in the default preferences records that the migration has run.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("migrated"));

		// A second run leaves an old achievement alone
		old.edit().putBoolean("cache://pages/11854.json", true).apply();
		// migrateAchievements is not public, so reflection runs it a second time.
		Method migrate = MainApplication.class.getDeclaredMethod("migrateAchievements");
		migrate.setAccessible(true);
		migrate.invoke(app);
		// The second call converts nothing: badge 11854 stays unachieved and the old entries stay
		// as they were.
		assertFalse(BadgeManager.getInstance().getBadgeById("11854").hasAchieved(app));
		assertTrue(old.getBoolean("cache://pages/11854.json", false));
		assertEquals("9496", old.getString("9498", null));
	}

	/**
	 * The app as started with an achievement stored by an old version
	 */
	public static class OldAchievementsApplication extends MainApplication {

		@Override
		public void onCreate() {
			// Written before super.onCreate(), so the old entry is already stored when
			// MainApplication starts.
			getSharedPreferences("quiz_achievements", MODE_PRIVATE).edit().putBoolean("cache://pages/9496.json", true).apply();
			super.onCreate();
		}
	}

	private void achieve(String badge) {
		// Marks the badge achieved in BadgeManager directly, without taking its quiz.
		BadgeManager.getInstance().getBadgeById(badge).setAchieved(app, true);
	}

	/**
	 * The main screen showing tab 3, the quizzes page
	 */
	private static MainActivity quizzesTab() {
		// idle after each step lets posted work finish, so the tab's list is filled before a test
		// reads it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		((AHBottomNavigation) main.findViewById(R.id.bottom_tabs)).setCurrentItem(3);
		idle();
		return main;
	}

	/**
	 * The item view at the position, scrolled into view
	 */
	private static View item(RecyclerView list, int position) {
		// findViewHolderForAdapterPosition finds only bound, laid-out rows; scrolling, then
		// measuring and laying out at the list's current size, binds the row at position without
		// waiting for a frame.
		list.scrollToPosition(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		// A null holder means the position is outside the adapter or was not laid out.
		assertNotNull("No item at " + position, holder);
		return holder.itemView;
	}

	private static ImageView icon(View cell) {
		return cell.findViewById(R.id.badge_icon);
	}

	private static void assertQuiz(Intent intent, String quiz) {
		assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(quiz, intent.getStringExtra("stormui.uri"));
	}
}
