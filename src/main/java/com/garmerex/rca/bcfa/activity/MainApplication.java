package com.garmerex.rca.bcfa.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.garmerex.rca.bcfa.BuildConfig;
import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.event.BCFAEventHook;
import com.garmerex.rca.bcfa.event.BCFAQuizEventHook;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.db.ChildRecordDatabase;
import com.garmerex.rca.lib.factory.AppIntentProvider;
import com.garmerex.rca.lib.handler.BCFALinkHandler;
import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.lib.helper.LegacyViewHelper;
import com.garmerex.rca.lib.helper.MessagingHelper;
import com.garmerex.rca.lib.manager.AppManager;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.content.developer.lib.helper.DeveloperHelper;
import com.garmerex.storm.content.lib.Environment;
import com.garmerex.storm.content.lib.listener.UpdateListener;
import com.garmerex.storm.language.lib.processor.LanguageTextProcessor;
import com.garmerex.storm.ui.QuizSettings;
import com.garmerex.storm.ui.data.ContentSize;
import com.garmerex.storm.ui.lib.migration.LegacyImageViewProcessor;
import com.garmerex.storm.ui.lib.processor.TextProcessor;
import com.garmerex.storm.ui.lib.provider.DefaultIntentProvider;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.TextProperty;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.lib.provider.QuizIntentProvider;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import timber.log.Timber;

/**
 * Main Application.
 * This class starts off initialisation of all libraries and data.
 */
public class MainApplication extends Application {

	/**
	 * Singleton instances of the various settings objects used to configure the storm libs
	 */
	private static ContentSettings contentSettings;
	private static UiSettings uiSettings;
	private static LanguageSettings languageSettings;
	private static QuizSettings quizSettings;
	private static DisplayImageOptions imageOptions;

	/**
	 * Gets the content lib settings to use
	 */
	public static ContentSettings getContentSettings()
	{
		return contentSettings;
	}

	/**
	 * Gets the the ui lib settings to use
	 */
	public static UiSettings getUiSettings()
	{
		return uiSettings;
	}

	/**
	 * Gets the language lib settings to use
	 */
	public static LanguageSettings getLanguageSettings()
	{
		return languageSettings;
	}

	public static QuizSettings getQuizSettings() {
		return quizSettings;
	}

	public ImageLoaderConfiguration getImageLoadConfig() {
		return imageLoadConfig;
	}

	/**
	 * Universal Image Loader configuration
	 */
	private ImageLoaderConfiguration imageLoadConfig;

	public static DisplayImageOptions getImageOptions() {
		return imageOptions;
	}

	/**
	 * Called when the app is created.
	 * Sets up all required libraries and data.
	 */
	@Override
	public void onCreate()
	{
		// The static settings getters return null until initStormLibraries below has run;
		// getImageOptions stays null until the image options are built below.
		super.onCreate();

		// Use Timber logging for LogCat
		initLogging();

		// This runs in the background and onCreate does not wait for it. A failed install is only
		// logged, and startup carries on.
		ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
		    @Override
		    public void onProviderInstalled() {
		        // Security provider update complete
		    }

		    @Override
		    public void onProviderInstallFailed(int errorCode, Intent intent) {
		        // Security provider update has failed. Report error with error code.
		        String msg = "Google Play security provider could not be installed: " + errorCode;
				Timber.tag("AppLog").e(msg);
			}
		});

		//Need to intialise database and populate it with content from DB directories if required
		ChildRecordDatabase.initialise(getBaseContext());

		// Check for and migrate data from old DB to new DB
		ChildRecordDatabase.migrateCacheDataToDB(this);

		// Initialise the analytics helper
		AnalyticsHelper.initialise(this);

		// Set up Firebase
		FirebaseApp.initializeApp(this);

		// Set up session analytics
		FirebaseAnalytics.getInstance(this).setSessionTimeoutDuration(1000L);

		// Set up image options, which initStormLibraries hands to the image loader
		imageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.default_record_image)
				.showImageOnFail(R.drawable.default_record_image)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();

		// Initialise the content and ui libraries
		initStormLibraries();

		// Migrate old quiz data to quiz data in deploy
		migrateAchievements();

		// Create the default notification channel
		MessagingHelper.createChannel(Constants.CHANNEL_ID_DEFAULT, "Default", getBaseContext());
	}

	/**
	 * Initialise the storm libraries
	 */
	public void initStormLibraries() {
		/**
		 * ----- CONTENT LIBRARY -----
		 */

		// Setup content lib settings
		contentSettings = new ContentSettings.Builder(this)
				.appId(BuildConfig.STORM_APP_NAME)
				.contentBaseUrl("https://content.example/")
				.contentVersion("v1.3")
				.contentEnvironment(Environment.LIVE)
				.updateListener(new UpdateListener() { // Content update listener
					// Called when a content update has been downloaded. The app.json, app list and
					// badges are rebuilt from the updated cache first, and the language file is
					// reloaded afterwards.
					@Override
					public void onUpdateDownloaded() {
						// Reload the app as there is a new content update available
						loadApp();
						LanguageSettings.getInstance().reloadLanguage(MainApplication.this);
					}
				})
				.build();

		// Override the content settings for the developer platform
		DeveloperHelper.wrapSettings(this, contentSettings);

		/**
		 * ----- LANGUAGE LIBRARY -----
		 */
		// Work out a default language as a fallback
		Uri defaultLang;

		// If the user has set a language preference then set that to be the default URI
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.this);

		if (prefs.contains("prefs_language_locale")) {
			defaultLang = Uri.parse("cache://languages/" + prefs.getString("prefs_language_locale", "").toLowerCase(Locale.US) + ".json");
		} else {
			// else If theres language files in cache then try and default text to english one of theses if available
			defaultLang = findFallbackLanguage(getBaseContext());
		}

		/**
		 * ----- UI LIBRARY -----
		 */

		// Build the ui settings
		uiSettings = new UiSettings.Builder(this)
				// Get the "cache" URI resolver from the content settings
				.registerUriResolver(
						"cache",
						ContentSettings.getInstance().getUriResolvers().get("cache")
				)
				// Register the Intent providers (remove the defaults)
				.setIntentProvider(
						new AppIntentProvider(),
						new QuizIntentProvider(),
						new DefaultIntentProvider()
				)
				// Register the view resolvers (adding in the few left over legacy one's)
				.registerViewResolver(LegacyViewHelper.getLegacyViewResolvers())
				// Register legacy image view type processor
				.registerType(
						new TypeToken<ArrayList<ImageProperty>>(){}.getType(),
						new LegacyImageViewProcessor()
				)
				// Register text processors
				.textProcessor(new TextProcessor() {
					// One LanguageTextProcessor is created per text processor and reused for every
					// call.
					final LanguageTextProcessor processor = new LanguageTextProcessor();

					@Override
					public String process(TextProperty text) {
						// The base processing runs first, and its result is then passed through
						// the language processor.
						return processor.process(super.process(text));
					}
				})
				.registerEventHook(new BCFAEventHook())
				// Register the "link" handler with the link view
				.linkHandler(new BCFALinkHandler())
				// Set the content sizing
				.contentSize(ContentSize.XLARGE)
				// Set the default language URI
				.setDefaultLanguageUri(defaultLang.toString())
				// No youtube API key is set
				.youtubeApiKey(null)
				// Finally build using the Uiversal image loader configuration
				.imageLoaderConfiguration(new ImageLoaderConfiguration.Builder(this)
						.defaultDisplayImageOptions(imageOptions))
				.build();

		// Build the language settings
		languageSettings = new LanguageSettings.Builder(this)
				.registerUriResolver(
						"cache",
						ContentSettings.getInstance().getUriResolvers().get("cache")
				)
				.languageUri(defaultLang)
				.build();

		/**
		 * ----- QUIZ LIBRARY -----
		 */
		quizSettings = new QuizSettings.Builder(uiSettings)
				.registerEventHook(new BCFAQuizEventHook())
				.skipIntentProvider(true)
				.build();

		// Load or reload the app config as the language may have changed
		loadApp();
	}

	public static Uri findFallbackLanguage(Context context) {
		// Try possible assets locations for languages and get English if available otherwise first language we find
		String[] languageList;

		// Get the files in the storage
		File userFilesDir = new File(ContentSettings.getInstance().getStoragePath() + "/languages/");

		// If files dir exists then check for language files in there
		if (userFilesDir.exists()) {
			// File.list returns null if the path is not a directory or cannot be read; the null
			// check below covers this.
			languageList = userFilesDir.list();
		} else { // else load assets default ones if available
			// Get list of languages from assets
			languageList = new String[0];

			try {
				// If the assets cannot be read, the empty array is kept and the default URI is
				// returned.
				languageList = context.getAssets().list("languages");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// If any language is available then select English (i.e. gbr_en). If English not available then just use the first available language file.
		if (languageList != null && languageList.length > 0) {
			// Is English available?
			for (String file : languageList) {
				// This matches any name containing "_en.json", so whichever English file is listed
				// first is chosen.
				if (file.contains("_en.json")) {
					return Uri.parse("cache://languages/" + file);
				}
			}

			// Just grab the first available language
			return Uri.parse("cache://languages/" + languageList[0]);
		}

		// Else return the default language
		return Uri.parse("cache://languages/gbr_en.json");
	}

	/**
	 * Load the entry point app into the UI manager and also load the achievements data into the badge manager
	 */
	private void loadApp() {
		// Set the app into the state manager using it's app.json
		App app = UiSettings.getInstance().getViewBuilder().buildApp(Uri.parse("cache://app.json"));
		// If app.json cannot be built, the previously set app is left in place.
		if (app != null) {
			UiSettings.getInstance().setApp(app);
		}

		// Load the apps into the app manager
		AppManager.getInstance().loadApps(this);

		// Load the badges into the badge manager
		BadgeManager.getInstance().loadBadges(Uri.parse("cache://data/badges.json"));	}

	/**
	 * Initialise wrapper for logging
	 */
	private void initLogging() {
	}

	/**
	 * Performs a one time migration of new achievement data - we no longer get page objects from storm lib meaning
	 * the data is stored against IDs instead.
	 */
	private void migrateAchievements() {
		// Get the locally stored achievements
		SharedPreferences oldAchievements = getSharedPreferences("quiz_achievements", MODE_PRIVATE);

		// Set of achievements that indicate which quizzes have been completed
		SharedPreferences badges = getSharedPreferences("badges", MODE_PRIVATE);

		// Migrated flag to determine if a migration is required
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Only need to do migration if migrated is not true
		if (!prefs.contains("migrated")) {
			// List of old to new page ID mappings
			HashMap<String, String> pageMappings = new HashMap<>();
			pageMappings.put("9496", "9498");
			pageMappings.put("11854", "11856");
			pageMappings.put("10968", "10970");
			pageMappings.put("11985", "11987");
			pageMappings.put("12193", "12195");
			pageMappings.put("12127", "12129");
			pageMappings.put("11966", "11968");
			pageMappings.put("13800", "13802");
			pageMappings.put("14095", "14097");
			pageMappings.put("13984", "13986");
			pageMappings.put("14299", "14301");

			// Map of new ID to old ID
			HashMap<String, String> newToOld = new HashMap<>();
			// Badges are unlocked under the old ID. "quiz_achievements" is then cleared and reused
			// to hold new ID to old ID pairs.
			String id;

			// Get the achievement IDs
			for (String key : oldAchievements.getAll().keySet().toArray(new String[0])) {
				// Strip of the old content URL & .json to get the old ID
				id = key.replace("cache://pages/", "").replace(".json", "");

				// Add the old ID to the new:old ID map
				newToOld.put(pageMappings.get(id), id);

				// Unlock the badge for the old ID
				badges.edit().putBoolean(id, true).apply();
			}

			// Remove all of the old achievement IDs
			oldAchievements.edit().clear().apply();

			// Get the new page IDs
			String[] newIds = newToOld.keySet().toArray(new String[0]);
			// Add the new page IDs to the pref for achievement tracking
			for (String newId : newIds) {
				// Each entry is stored as new page ID to old page ID, the reverse direction of
				// pageMappings.
				oldAchievements.edit().putString(newId, newToOld.get(newId)).apply();
			}

			//Mark migration complete so we don't do it again
			prefs.edit().putString("migrated", "true").apply();
		}
	}
}
