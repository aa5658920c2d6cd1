/*
 * Shows one badge, found by the id in the intent, and lets the user share it. `onCreate` stores
 * the badge in `badge` and fills in the title, text and icon. If no id is given, it shows a toast
 * instead and `badge` stays null, so the share action does nothing. Sharing logs to analytics and
 * sends the processed share message together with a content Uri from `saveBadgeToTemp`, which
 * decodes the icon, writes it as a PNG to the external cache and exposes it through a
 * FileProvider.
 */
package com.garmerex.rca.bcfa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garmerex.rca.bcfa.BuildConfig;
import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.databinding.BadgeViewBinding;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.helper.ImageHelper;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Screen showing a single badge, which can be shared
 */
public class BadgeViewActivity extends AnalyticsActivity {

  private BadgeProperty badge;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BadgeViewBinding binding = BadgeViewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // `requireNonNull` throws if the theme gives this screen no action bar, so the up arrow can't
    // be enabled silently on a null bar.
    Objects.requireNonNull(getSupportActionBar())
        .setDisplayHomeAsUpEnabled(true);

    String id = getIntent().getStringExtra(Constants.BADGE_ID);
    if (id != null) {
      badge = BadgeManager.getInstance().getBadgeById(id);

      // Title and completion text go through the shared text processor before they are shown.
      setTitle(UiSettings.getInstance().getTextProcessor().process(badge.getTitle()));
      binding.badgeText.setText(UiSettings.getInstance().getTextProcessor().process(badge.getCompletion()));
      ImageHelper.displayImage(binding.badgeIcon, badge.getIcon());
    }
    else {
      Toast.makeText(this, R.string.badge_fail_message, Toast.LENGTH_LONG).show();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.share, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.share) {
      // Only attempt to share if a badge was loaded
      if (badge != null) {
        AnalyticsHelper.shareQuizBadge(badge, "Badge screen");

        // A missing share message becomes an empty string, so the text extra is never null.
        String shareMessage = badge.getShareMessage() != null ? UiSettings.getInstance().getTextProcessor().process(badge.getShareMessage()) : "";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The type is the wildcard because the intent carries both text and an image stream.
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // `saveBadgeToTemp` returns null when writing fails, and the intent is then sent with a
        // null stream.
        shareIntent.putExtra(Intent.EXTRA_STREAM, saveBadgeToTemp(badge));
        startActivity(shareIntent);
      }
    }
    else if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Saves the desired badge to temp and returns the uri if successful
   */
  protected Uri saveBadgeToTemp(BadgeProperty badge) {
    // The icon source string is parsed as a Uri and opened through the file factory. A null stream
    // leaves `bitmap` null.
    InputStream inputStream = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(ImageHelper.getImageSrc(badge.getIcon())));
    Bitmap bitmap = null;
    if (inputStream != null) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Turning off `inScaled` keeps the image at its stored pixel size instead of scaling it for
      // screen density.
      options.inScaled = false;
      bitmap = BitmapFactory.decodeStream(inputStream, new Rect(0, 0, 0, 0), options);
      try {
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    try {
      // The name uses the badge's `hashCode`, so sharing the same badge object again overwrites
      // the same cache file.
      File file = new File(getExternalCacheDir(), "badge." + badge.hashCode() + ".png");
      FileOutputStream outputStream = new FileOutputStream(file);
      if (bitmap != null) {
        // PNG is lossless, so the quality value 90 is ignored. With a null bitmap, the file is
        // still created but stays empty.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
      }
      outputStream.close();
      // The authority must match a FileProvider declared as the application id plus ".provider",
      // for example "com.garmerex.rca.bcfa.provider".
      return FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".provider", file);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  @Override public String analyticsScreenName() {
    return "Badge Detail";
  }
}
