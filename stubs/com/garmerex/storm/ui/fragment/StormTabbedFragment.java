// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.descriptor.TabbedPageDescriptor;
import com.garmerex.storm.ui.model.page.TabbedPageCollection;
import com.google.android.material.tabs.TabLayout;

/**
 * Shows the tabbed page at the "stormui.uri" argument as top tabs over a R.id.view_pager pager.
 * The pages go in the fragment manager this fragment is in, tagged by FragmentPagerAdapter.
 */
public class StormTabbedFragment extends Fragment {

	protected TabbedPageCollection page;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(inflater.getContext());
		view.setOrientation(LinearLayout.VERTICAL);

		TabLayout tabs = new TabLayout(inflater.getContext());
		view.addView(tabs, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ViewPager viewPager = new ViewPager(inflater.getContext());
		viewPager.setId(R.id.view_pager);
		view.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		tabs.setupWithViewPager(viewPager);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Model model = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(getArguments().getString("stormui.uri")));
		page = model instanceof TabbedPageCollection ? (TabbedPageCollection) model : null;

		if (page != null) {
			ViewPager viewPager = view.findViewById(R.id.view_pager);
			viewPager.setAdapter(new TabsAdapter());
		}
	}

	/**
	 * Each tab's page fragment from the intent factory
	 */
	private class TabsAdapter extends FragmentPagerAdapter {

		TabsAdapter() {
			super(getParentFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@NonNull
		@Override
		public Fragment getItem(int position) {
			FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(page.getPages().get(position));
			Fragment fragment = getParentFragmentManager().getFragmentFactory().instantiate(requireActivity().getClassLoader(), intent.getFragment().getName());
			fragment.setArguments(intent.getArguments());

			return fragment;
		}

		@Override
		public int getCount() {
			return page.getPages().size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			TabbedPageDescriptor tab = page.getPages().get(position);
			return UiSettings.getInstance().getTextProcessor().process(tab.getTitle());
		}
	}
}
