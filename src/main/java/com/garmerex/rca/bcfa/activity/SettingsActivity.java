/*
 * Settings screen: it shows activity_main with a SettingsFragment placed in main_content on first
 * creation, finishes when the action bar's up arrow is pressed, and gives "Settings" as its
 * analytics screen name.
 */
package com.garmerex.rca.bcfa.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.fragment.SettingsFragment;

import java.util.Objects;

/**
 * Shows the settings in SettingsFragment
 */
public class SettingsActivity extends AnalyticsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// getSupportActionBar is null when the theme supplies no action bar, and requireNonNull
		// then throws here instead of failing later.
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

		// A recreated activity keeps the fragment the fragment manager restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.main_content, new SettingsFragment())
					.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public String analyticsScreenName() {
		return "Settings";
	}
}
