package com.garmerex.rca.bcfa.fragment;

import android.os.Bundle;

import com.garmerex.rca.bcfa.event.BadgeAchievedEvent;
import com.garmerex.rca.lib.helper.BusHelper;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.squareup.otto.Subscribe;

/**
 * Shows a list or grid page that is not the first tab, from its "stormui.uri" argument, as
 * StormFragment does.
 */
public class ContentFragment extends StormFragment {

	public ContentFragment() {
		// Required empty constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with the unregister in onDestroy.
		BusHelper.getInstance().register(this);
	}

	/**
	 * A badge was won or the badges were reset: the items show their badges' state again
	 */
	@Subscribe
	public void onBadgeAchieved(BadgeAchievedEvent event) {
		if (recyclerView != null && recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister bus
		BusHelper.getInstance().unregister(this);
	}
}
