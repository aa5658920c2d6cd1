/*
 * Robolectric tests of start-up, deep links, the landing page, every list page and language
 * choice, all run against the content bundle shipped in the assets. The tall w480dp-h2000dp screen
 * lets lists lay out their leading rows, so getChildAt and view lookups find them. resetDatabase
 * runs before each test. FirstStartApplication clears the image loader and MainApplication's
 * static image options before the normal start, so one test sees the app as a fresh process would.
 */
package com.garmerex.rca.bcfa;

import static com.garmerex.rca.bcfa.TestSupport.assertSoon;
import static com.garmerex.rca.bcfa.TestSupport.idle;
import static com.garmerex.rca.bcfa.TestSupport.resetDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garmerex.rca.bcfa.activity.BadgeViewActivity;
import com.garmerex.rca.bcfa.activity.BootActivity;
import com.garmerex.rca.bcfa.activity.ContentActivity;
import com.garmerex.rca.bcfa.activity.MainActivity;
import com.garmerex.rca.bcfa.activity.MainApplication;
import com.garmerex.rca.bcfa.fragment.ContentFragment;
import com.garmerex.rca.bcfa.fragment.LandingFragment;
import com.garmerex.rca.bcfa.fragment.ToolKitFragment;
import com.garmerex.rca.lib.view.Card;
import com.garmerex.rca.lib.view.CardViewHolder;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.page.ListPage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Start, deep link, landing page, content pages and language of the app, from its bundle in the assets
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class StartAndContentTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Empties the database so no records from an earlier test reach these screens.
		resetDatabase();
	}

	@Test
	public void bootStartsMainWithTheBundleTabs() {
		BootActivity boot = Robolectric.buildActivity(BootActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		// Boot is expected to forward straight to the main screen and finish itself.
		Intent next = shadowOf(boot).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(boot.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		idle();
		AHBottomNavigation tabs = main.findViewById(R.id.bottom_tabs);
		// The bundle defines five tabs, checked in order by title.
		assertEquals(5, tabs.getItemsCount());
		String[] titles = {"Home", "Learn", "Emergency", "Quizzes", "Toolkit"};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], tabs.getItem(i).getTitle(main));
		}
		assertTrue(holder(main) instanceof LandingFragment);
		ActionBar actionBar = main.getSupportActionBar();
		// The landing tab shows the logo and an empty title.
		assertEquals("", actionBar.getTitle().toString());
		assertNotEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO);

		// Index 4 is Toolkit; the logo is turned off away from the landing tab.
		tabs.setCurrentItem(4);
		idle();
		assertTrue(holder(main) instanceof ToolKitFragment);
		assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO);
	}

	@Test
	@Config(application = FirstStartApplication.class)
	public void firstStartHandsTheAppsImageOptionsToTheImageLoader() {
		// Starts with an empty memory cache, so any key found later comes from this load.
		ImageLoader.getInstance().clearMemoryCache();
		Intent intent = new Intent(app, BadgeViewActivity.class).putExtra("badge_id", "9496");
		ImageView icon = Robolectric.buildActivity(BadgeViewActivity.class, intent).setup().get().findViewById(R.id.badge_icon);
		assertSoon(() -> icon.getDrawable() != null);
		// The app's options keep shown images in memory; the loader's own defaults do not
		assertFalse(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
	}

	/**
	 * The app as a process starts it: no image options or image loader left by an earlier test
	 */
	public static class FirstStartApplication extends MainApplication {

		@Override
		public void onCreate() {
			// Destroys the loader state left by earlier tests, so super.onCreate has to configure
			// it again.
			ImageLoader.getInstance().destroy();
			try {
				// imageOptions is a static field, hence set(null, ...); it is cleared so the app
				// must rebuild the options.
				Field options = MainApplication.class.getDeclaredField("imageOptions");
				options.setAccessible(true);
				options.set(null, null);
			} catch (ReflectiveOperationException e) {
				// Fails the test if the field is missing or cannot be accessed.
				throw new AssertionError(e);
			}
			super.onCreate();
		}
	}

	@Test
	public void bootWithAPageOpensItInsteadOfMain() {
		// extra_page carries a page uri, the same form that the push notification's url takes.
		Intent intent = new Intent(app, BootActivity.class).putExtra("extra_page", "cache://pages/10.json");
		BootActivity boot = Robolectric.buildActivity(BootActivity.class, intent).setup().get();

		Intent next = shadowOf(boot).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("cache://pages/10.json", next.getStringExtra("stormui.uri"));
		// Exactly one activity is started: the page replaces the main screen instead of opening in
		// front of it.
		assertNull(shadowOf(boot).getNextStartedActivity());
		assertTrue(boot.isFinishing());
	}

	@Test
	public void landingCardLeadsToEmergencyTabAndStaysDismissed() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// The page's own item count, read from the bundle. The landing list has one row more, for
		// the emergency card.
		int pageItems = ((ListPage) UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse("cache://pages/2.json"))).getChildren().size();
		RecyclerView list = holder(main).requireView().findViewById(R.id.recyclerview);
		assertEquals(pageItems + 1, list.getAdapter().getItemCount());
		// The card is the first row.
		View card = list.getChildAt(0);
		assertEquals("Emergency", ((TextView) card.findViewById(R.id.card_title)).getText().toString());

		card.findViewById(R.id.card_action).performClick();
		idle();
		AHBottomNavigation tabs = main.findViewById(R.id.bottom_tabs);
		// Index 2 is the Emergency tab.
		assertEquals(2, tabs.getCurrentItem());
		assertTrue(holder(main) instanceof ContentFragment);

		// Returning to Home builds the landing fragment again, so the list is looked up afresh.
		tabs.setCurrentItem(0);
		idle();
		LandingFragment landing = (LandingFragment) holder(main);
		list = landing.requireView().findViewById(R.id.recyclerview);
		list.getChildAt(0).findViewById(R.id.card_close).performClick();
		idle();
		// Closing the card stores the emergency_card flag, and the card row is removed, leaving
		// just the page's own items.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("emergency_card", false));
		assertEquals(pageItems, list.getAdapter().getItemCount());
		// The card is taken out of the page model as well, not only out of the adapter.
		assertFalse(((ListPage) landing.getPage()).getChildren().get(0) instanceof Card);
		assertEquals("Welcome", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void cardViewReboundToACardWithoutActionsKeepsNoneOfTheOldOnes() {
		// The themed context lets the card layout's theme attributes resolve.
		CardViewHolder holder = new CardViewHolder.Factory().createViewHolder(new FrameLayout(new ContextThemeWrapper(app, R.style.AppTheme)));
		List<String> clicks = new ArrayList<>();
		Card emergency = new Card();
		emergency.setTitle("Emergency");
		emergency.setMessage("Call for help");
		emergency.setPositiveActionText("Go");
		emergency.setOnPositiveActionClickListener(v -> clicks.add("go"));
		emergency.setOnNegativeActionClickListener(v -> clicks.add("close"));
		holder.populateView(emergency);
		Card plain = new Card();
		plain.setTitle("News");
		plain.setMessage("No actions");
		// Rebinding to a card with no actions and no listeners must clear the earlier action text
		// and click handlers.
		holder.populateView(plain);

		TextView action = holder.itemView.findViewById(R.id.card_action);
		assertEquals("", action.getText().toString());
		action.performClick();
		holder.itemView.findViewById(R.id.card_close).performClick();
		assertTrue(clicks.isEmpty());
	}

	@Test
	public void everyContentPageShowsItsTitleAndEachItemThroughItsHolder() {
		int pages = 0;
		// Walks the bundle's page map; only list and grid pages are opened.
		for (PageDescriptor descriptor : UiSettings.getInstance().getApp().getMap()) {
			if (!descriptor.getType().equals("ListPage") && !descriptor.getType().equals("GridPage")) {
				continue;
			}

			ContentActivity activity = Robolectric.buildActivity(ContentActivity.class,
					new Intent(app, ContentActivity.class).putExtra("stormui.uri", descriptor.getSrc())).setup().get();
			idle();
			ContentFragment fragment = (ContentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
			ListPage page = (ListPage) fragment.getPage();
			String title = UiSettings.getInstance().getTextProcessor().process(page.getTitle());
			// Language keys begin with an underscore (see the one written below), so a processed
			// title that still starts with one was not translated.
			assertFalse(descriptor.getSrc(), title.startsWith("_"));
			assertEquals(descriptor.getSrc(), title, activity.getTitle().toString());

			RecyclerView list = fragment.requireView().findViewById(R.id.recyclerview);
			RecyclerView.Adapter adapter = list.getAdapter();
			// One adapter row per page child.
			assertEquals(descriptor.getSrc(), page.getChildren().size(), adapter.getItemCount());
			for (int i = 0; i < adapter.getItemCount(); i++) {
				// Binds every row through a holder of its own view type, so any item type that
				// fails to bind throws here.
				adapter.bindViewHolder(adapter.createViewHolder(list, adapter.getItemViewType(i)), i);
			}
			pages++;
		}
		// The bundle has eight list and grid pages; a different count means pages were skipped or
		// added.
		assertEquals(8, pages);
	}

	@Test
	public void languageFromPreferenceElseTheBundlesEnglishFile() throws Exception {
		// With no language preference set, the bundle's English file is used.
		assertEquals("cache://languages/gbr_en.json", LanguageSettings.getInstance().getLanguageUri().toString());

		File languages = new File(ContentSettings.getInstance().getStoragePath(), "languages");
		// mkdirs must return true: no languages folder exists in the storage path before this.
		assertTrue(languages.mkdirs());
		// An empty folder still falls back to the bundle's English file.
		assertEquals("cache://languages/gbr_en.json", MainApplication.findFallbackLanguage(app).toString());
		Files.write(new File(languages, "fra_fr.json").toPath(), "{\"_TAB_HOME\": \"Accueil\"}".getBytes(StandardCharsets.UTF_8));
		// A stored French file is picked over the bundle's English one.
		assertEquals("cache://languages/fra_fr.json", MainApplication.findFallbackLanguage(app).toString());
		Files.write(new File(languages, "usa_en.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
		// Once a stored English file also exists, it wins over the French one.
		assertEquals("cache://languages/usa_en.json", MainApplication.findFallbackLanguage(app).toString());

		// The stored locale is upper case, while the file found is fra_fr.json.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_language_locale", "FRA_FR").commit();
		((MainApplication) app).initStormLibraries();
		// After the re-initialisation the preference decides the language, over the fallback
		// search.
		assertEquals("cache://languages/fra_fr.json", LanguageSettings.getInstance().getLanguageUri().toString());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// The Home tab title now comes from the French file's _TAB_HOME entry.
		assertEquals("Accueil", ((AHBottomNavigation) main.findViewById(R.id.bottom_tabs)).getItem(0).getTitle(main));
	}

	private static Fragment holder(MainActivity main) {
		// The fragment holder shows whichever tab is currently selected.
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
	}
}
