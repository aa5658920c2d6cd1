// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.rca.bcfa.databinding.ButtonEmbeddedLinkBinding;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.EventHook;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.LinkProperty;

import java.util.List;

/**
 * Shows one model in a list; created by its ViewHolderFactory
 */
public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

	public ViewHolder(@NonNull View itemView) {
		super(itemView);
	}

	public abstract void populateView(T model);

	/**
	 * Fills the container with a button per link, hiding it when there are none
	 */
	protected void populateEmbeddedLinks(ViewGroup container, List<LinkProperty> links) {
		container.removeAllViews();

		if (links != null) {
			for (LinkProperty link : links) {
				ButtonEmbeddedLinkBinding binding = ButtonEmbeddedLinkBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
				binding.button.populate(link);
				container.addView(binding.getRoot());
			}
		}

		container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Opens the link when the view is clicked, telling the event hooks first; a null link makes
	 * the view unclickable
	 */
	protected void setLink(View view, final Model model, final LinkProperty link) {
		if (link == null) {
			view.setOnClickListener(null);
			view.setClickable(false);
			return;
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (EventHook hook : UiSettings.getInstance().getEventHooks()) {
					hook.onViewLinkedClicked(v, model, link);
				}

				UiSettings.getInstance().getLinkHandler().handleLink(v.getContext(), link);
			}
		});
	}
}
