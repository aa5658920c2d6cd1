package com.garmerex.rca.bcfa.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.garmerex.rca.bcfa.event.AnalyticsScreen;
import com.garmerex.rca.lib.helper.AnalyticsHelper;

/**
 * Abstract activity which reports its screen name from {@code analyticsScreenName} to analytics when resumed
 */
abstract class AnalyticsActivity extends AppCompatActivity implements AnalyticsScreen {

  /**
   * A null screen name skips reporting. Reporting runs on every resume, so returning to the screen
   * reports it again.
   */
  @Override protected void onResume() {
    super.onResume();
    // If our name is not null, report to Analytics
    String name = analyticsScreenName();
    if (name != null) {
      AnalyticsHelper.onPageOpened(this, name, null);
    }
  }
}
