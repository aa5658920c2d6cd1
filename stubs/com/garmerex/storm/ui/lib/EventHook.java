// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.property.LinkProperty;

/**
 * Told of page opens and link clicks; register with UiSettings.Builder.registerEventHook
 */
public abstract class EventHook
{
	public void onPageOpened(Context context, Fragment fragment, Page page)
	{
	}

	/**
	 * A view showing the model was clicked and opens the link
	 */
	public void onViewLinkedClicked(View view, Model model, LinkProperty link)
	{
	}
}
