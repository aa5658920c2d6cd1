// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.rca.bcfa.databinding.ListPageFragmentViewBinding;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.EventHook;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.view.holder.ModelAdapter;

import lombok.Getter;

/**
 * Shows the list or grid page at the "stormui.uri" argument, each child through the view holder
 * of its class name
 */
public class StormFragment extends Fragment {

	@Getter
	protected Page page;

	protected RecyclerView recyclerView;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ListPageFragmentViewBinding binding = ListPageFragmentViewBinding.inflate(inflater, container, false);
		recyclerView = binding.recyclerview;

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getArguments() != null) {
			loadPage(getArguments().getString("stormui.uri"));
		}
	}

	/**
	 * Loads the page at the URI and shows it, telling the event hooks it was opened; a missing
	 * page leaves the list empty
	 */
	public void loadPage(String uri) {
		Model model = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(uri));
		page = model instanceof ListPage ? (Page) model : null;

		if (page == null) {
			return;
		}

		setAdapter();

		for (EventHook hook : UiSettings.getInstance().getEventHooks()) {
			hook.onPageOpened(getContext(), this, page);
		}
	}

	/**
	 * Shows the page's children, in columns for a grid page
	 */
	public void setAdapter() {
		if (page instanceof GridPage) {
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), ((GridPage) page).getColumns()));
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		}

		recyclerView.setAdapter(new ModelAdapter(((ListPage) page).getChildren()));
	}
}
