/*
 * Shows one page streamed from a remote store rather than read from local content. onCreate takes
 * the page URI from the intent's stormui.uri extra, rewrites it to the remote base, and starts two
 * async downloads: the default language file and the page JSON. Each download is saved under the
 * cache directory's cdn folder. Each download that completes bumps the shared downloadCount and
 * calls loadNext, which loads the page fragment from the local file once both are done. When the
 * activity finishes, onDestroy restores a language from preferences or the fallback and deletes
 * the cdn folder.
 */
package com.garmerex.rca.bcfa.activity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.data.Language;
import com.garmerex.storm.language.lib.manager.LanguageManager;
import com.garmerex.storm.ui.activity.StormInterface;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.util.lib.manager.FileManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.response.CacheResponseHandler;

public class StreamedContentActivity extends AppCompatActivity implements StormInterface {

    private static final String s3Base = "https://cdn.example/bundles/1/live/unpacked/";

    /**
     * Remote page URL. Its last path segment names the cached file in both downloadPage and
     * loadNext, so the two must agree.
     */
    private String pageUrl;

    /**
     * Counts completed downloads, at most one each for the language and the page. loadNext acts
     * only when it reaches 2, so if either download fails the page never loads.
     */
    public AtomicInteger downloadCount = new AtomicInteger(0) ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());

        // Downloads start unless the page is already shown, as when the activity is recreated
        // after they finished. A recreation while they run fetches again.
        if(getSupportFragmentManager().findFragmentById(R.id.fragment_holder) == null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("stormui.uri")) {

            // The handlers write their files straight into cdn, so the folder must exist before
            // either download begins.
            new File(getCacheDir().getAbsolutePath() + "/cdn/").mkdirs();

            pageUrl =getIntent().getExtras().getString("stormui.uri");
            pageUrl = pageUrl.replace("cache://",s3Base);
            // The two downloads run independently and may finish in either order, which is why
            // loadNext counts them instead of chaining one after the other.
            downloadLanguage();
            downloadPage();
        }

        // Throws if the theme supplies no action bar; the up arrow it enables is handled in
        // onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies the extras into the saved state, including the stormui.uri that loadPage rewrites
        // to the local file.
        if (getIntent().getExtras() != null)
            outState.putAll(getIntent().getExtras());
    }

    /**
     * Loads a page from the supplied Uri
     *
     * @param uri The uri
     */
    @Override
    public void loadPage(String uri) {
        // The factory maps the URI to a fragment class, title and arguments; a null result routes
        // to onLoadFail.
        FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageUri(Uri.parse(uri));

        if (intent != null) {
            // Initialize arguments if none were passed
            if (intent.getArguments() == null)
                intent.setArguments(new Bundle());

            // The extra now holds the local file URI, so the fragment arguments and the saved
            // state both carry it.
            getIntent().putExtra("stormui.uri", uri);
            // Intent extras are merged over the arguments, replacing any argument with the same
            // key.
            intent.getArguments().putAll(getIntent().getExtras());

            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), intent.getFragment().getName());
            fragment.setArguments(intent.getArguments());

            // commitAllowingStateLoss lets the replace go ahead even when a download completes
            // after the state has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_holder, fragment)
                    .commitAllowingStateLoss();

            if (!TextUtils.isEmpty(intent.getTitle()))
                setTitle(intent.getTitle());

            // Hides the progress indicator that each download turned on.
            findViewById(R.id.progress).setVisibility(View.GONE);
        } else onLoadFail();
    }

    /**
     * Left empty, so a failed download keeps the progress indicator showing and no page appears.
     */
    @Override
    public void onLoadFail() { }
    /**
     * Downloads the default language's source file from the remote base into cdn, named by its
     * last path segment. Once it arrives, the file becomes the default language.
     */
    public void downloadLanguage(){
        // Repeated here so the method also works when called without onCreate's setup.
        new File(getCacheDir().getAbsolutePath() + "/cdn/").mkdirs();

        Uri languageUri = Uri.parse(LanguageSettings.getInstance().getDefaultLanguage().getSourceUri().replace("cache://",s3Base));
        findViewById(R.id.progress).setVisibility(View.VISIBLE);

        AsyncHttpClient cacheClient = new AsyncHttpClient(languageUri);
        CacheResponseHandler cacheResponseHandler = new CacheResponseHandler(getCacheDir().getAbsolutePath() + "/cdn/" + languageUri.getLastPathSegment()) {

            @Override
            public void onFinish() {
                // A missing or zero-length file counts as failure, whatever the HTTP result was.
                if(getContent().exists() && getContent().length() > 0) {
                    Language language = LanguageSettings.getInstance().getLanguageBuilder().buildLanguage(Uri.parse("file://" + getContent().getAbsolutePath()));
                    LanguageSettings.getInstance().setDefaultLanguage(language);
                    downloadCount.incrementAndGet();
                    loadNext();
                }
                else
                {
                    onLoadFail();
                }
            }
        };

        cacheClient.get(cacheResponseHandler);


    }
    /**
     * Downloads the page JSON, rewrites its content links to the remote base, and builds a
     * descriptor that points at the local copy.
     */
    public void downloadPage(){
        Uri pageUri = Uri.parse(pageUrl);

        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        AsyncHttpClient cacheClient = new AsyncHttpClient(pageUri);

        CacheResponseHandler cacheResponseHandler = new CacheResponseHandler(getCacheDir().getAbsolutePath() + "/cdn/" + pageUri.getLastPathSegment()) {
            // Set only when onSuccess runs to its end; onFinish reads it to decide between loading
            // and failing.
            private PageDescriptor pageDescriptor;
            @Override
            public void onSuccess(){

                try {
                    JsonElement jsonElement;
                    // The reader is closed by try-with-resources before the same file is
                    // overwritten below.
                    try (JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(getContent())))) {
                        jsonElement = JsonParser.parseReader(reader);
                    }
                    // The parsed tree is turned back into compact JSON text so its links can be
                    // rewritten as a plain string.
                    String textContent = jsonElement.toString();

                    textContent = textContent.replaceAll("cache://content/",s3Base + "content/");

                    // Overwrites the downloaded file, so the page later loaded from it already
                    // points at remote content; getBytes uses the platform default charset.
                    FileManager.getInstance().writeFile(getContent().getAbsolutePath(),textContent.getBytes());

                    pageDescriptor = new PageDescriptor();

                    // Needs the root to be a JSON object with a string class member, which gives
                    // the page type.
                    pageDescriptor.setType(jsonElement.getAsJsonObject().get("class").getAsString());

                    // The source is the rewritten local file, the same path loadNext later builds.
                    pageDescriptor.setSrc("file://" + getContent().getAbsolutePath());

                } catch (IOException e) {
                    // Leaves pageDescriptor null, so onFinish calls onLoadFail.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {


                // pageDescriptor stays null unless onSuccess completed; while it is null the load
                // is routed to onLoadFail.
                if(pageDescriptor != null) {
                    // Added to the app map before loadNext runs, so the page is registered by the
                    // time loadPage asks the factory about its URI.
                    UiSettings.getInstance().getApp().getMap().add(pageDescriptor);
                    downloadCount.incrementAndGet();
                    loadNext();
                }
                else
                {
                    onLoadFail();
                }
            }
        };
        cacheClient.get(cacheResponseHandler);

    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Only a real finish, not a configuration change, replaces the streamed language and
        // deletes the downloads.
        if (isFinishing()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            LanguageManager languageManager = LanguageSettings.getInstance().getLanguageManager();

            Uri languageUri;

            if (preferences.contains("prefs_language_locale"))
                languageUri = Uri.parse("cache://languages/" + preferences.getString("prefs_language_locale", "").toLowerCase(Locale.US) + ".json");
            else
            {
                languageUri = MainApplication.findFallbackLanguage(getBaseContext());
            }

            // Loaded through the language manager, it replaces the language that downloadLanguage
            // installed.
            Language language = languageManager.loadLanguage(this, languageUri);

            LanguageSettings.getInstance().setDefaultLanguage(language);
            // Runs after the default language is restored, since the streamed language was built
            // from a file in this folder.
            deleteRecursive(new File(getCacheDir().getAbsolutePath() + "/cdn/"));
        }
    }

    public void loadNext()
    {
        // The check is for exactly 2, so the page loads once, after the second download finishes.
        // An activity already destroyed, as by a recreation, leaves the page to its new instance.
        if(downloadCount.get() == 2 && !isDestroyed()) {
            Uri pageUri = Uri.parse(pageUrl);
            loadPage("file://" + getCacheDir().getAbsolutePath() + "/cdn/" + pageUri.getLastPathSegment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            try
            {
                // If navigating up throws, for example because no parent is declared, the activity
                // just finishes.
                NavUtils.navigateUpFromSameTask(this);
            }
            catch (Exception e) {
                finish();
            }
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes depth first, children before their directory, because a directory is deleted only
     * when empty. A null listing is skipped and failed deletes are ignored.
     */
    public  void deleteRecursive( File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
        {
            File[] files = fileOrDirectory.listFiles();

            if(files != null) {
                for (File child : files) {
                    deleteRecursive(child);
                }
            }
        }

        fileOrDirectory.delete();
    }

    @Override
    public int getLayoutResource() {
        // The layout must hold the fragment_holder and progress views that the code above looks
        // up.
        return R.layout.tabbed_page_bottom_fragment_view;
    }
}
