package com.garmerex.rca.bcfa.fragment;

import com.garmerex.storm.ui.fragment.StormFragment;

/**
 * Shows a list or grid page that is not the first tab, from its "stormui.uri" argument, as
 * StormFragment does.
 */
public class ContentFragment extends StormFragment {

	public ContentFragment() {
		// Required empty constructor
	}
}
