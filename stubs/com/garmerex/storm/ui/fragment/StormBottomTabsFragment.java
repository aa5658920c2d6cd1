// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.helper.ImageHelper;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.descriptor.TabbedPageDescriptor;
import com.garmerex.storm.ui.model.page.TabbedPageCollection;

import java.io.InputStream;

/**
 * Shows the tabbed page at the "stormui.uri" argument as bottom tabs. The selected tab's page
 * fragment goes in R.id.fragment_holder through the activity's fragment manager, which restores
 * both on recreation.
 */
public class StormBottomTabsFragment extends Fragment implements AHBottomNavigation.OnTabSelectedListener {

	protected TabbedPageCollection page;

	protected AHBottomNavigation bottomNavigation;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tabbed_page_bottom_fragment_view, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bottomNavigation = view.findViewById(R.id.bottom_tabs);

		Model model = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(getArguments().getString("stormui.uri")));
		page = model instanceof TabbedPageCollection ? (TabbedPageCollection) model : null;

		if (page == null) {
			return;
		}

		for (TabbedPageDescriptor tab : page.getPages()) {
			bottomNavigation.addItem(new AHBottomNavigationItem(UiSettings.getInstance().getTextProcessor().process(tab.getTitle()), loadIcon(tab)));
		}

		bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
		bottomNavigation.setOnTabSelectedListener(this);

		// A restored fragment keeps its tab and the tab's page fragment
		if (savedInstanceState == null) {
			bottomNavigation.setCurrentItem(0);
		}
	}

	/**
	 * The tab's icon, or an empty drawable when it has none
	 */
	private Drawable loadIcon(TabbedPageDescriptor tab) {
		String src = ImageHelper.getImageSrc(tab.getImage());
		InputStream stream = src == null ? null : UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(src));
		Bitmap bitmap = stream == null ? null : BitmapFactory.decodeStream(stream);

		return bitmap == null ? new ColorDrawable(Color.TRANSPARENT) : new BitmapDrawable(getResources(), bitmap);
	}

	/**
	 * Shows the tab's page fragment, from the intent factory, in R.id.fragment_holder
	 */
	@Override
	public boolean onTabSelected(int position, boolean wasSelected) {
		FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(page.getPages().get(position));

		if (intent == null) {
			return false;
		}

		FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
		Fragment fragment = fragmentManager.getFragmentFactory().instantiate(requireActivity().getClassLoader(), intent.getFragment().getName());
		fragment.setArguments(intent.getArguments());

		fragmentManager.beginTransaction()
				.replace(R.id.fragment_holder, fragment)
				.commit();

		return true;
	}
}
