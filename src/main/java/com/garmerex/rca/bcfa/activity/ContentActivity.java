package com.garmerex.rca.bcfa.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.activity.StormInterface;
import com.garmerex.storm.ui.data.FragmentIntent;

import java.util.Objects;

/**
 * Shows the page whose URI is in the "stormui.uri" extra, in the fragment the intent factory gives
 * for it, under the page title.
 */
public class ContentActivity extends AppCompatActivity implements StormInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getLayoutResource());

		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

		// A recreated activity keeps the fragment the fragment manager restored.
		if (savedInstanceState == null) {
			loadPage(getIntent().getStringExtra("stormui.uri"));
		}
	}

	/**
	 * Loads a page from the supplied Uri
	 *
	 * @param uri The uri
	 */
	@Override
	public void loadPage(String uri) {
		FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageUri(Uri.parse(uri));

		if (intent != null) {
			showFragment(intent);
		} else {
			onLoadFail();
		}
	}

	/**
	 * Shows the intent's fragment under its title. The fragment gets the intent's arguments plus
	 * this activity's extras, which hold "stormui.uri".
	 */
	protected void showFragment(FragmentIntent intent) {
		Bundle arguments = intent.getArguments() == null ? new Bundle() : intent.getArguments();
		if (getIntent().getExtras() != null) {
			arguments.putAll(getIntent().getExtras());
		}

		Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), intent.getFragment().getName());
		fragment.setArguments(arguments);

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_content, fragment)
				.commit();

		if (!TextUtils.isEmpty(intent.getTitle())) {
			setTitle(intent.getTitle());
		}
	}

	/**
	 * Closes the screen, as there is no page to show
	 */
	@Override
	public void onLoadFail() {
		finish();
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
	public int getLayoutResource() {
		// activity_main holds the main_content frame the page fragment goes in.
		return R.layout.activity_main;
	}
}
