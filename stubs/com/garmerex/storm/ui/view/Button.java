// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.EventHook;
import com.garmerex.storm.ui.model.property.ButtonProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;

/**
 * Button opening a link through UiSettings' link handler
 */
public class Button extends AppCompatButton {

	public Button(Context context) {
		super(context);
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Button(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Shows the button's link, titled with the button's title when it has one
	 */
	public void populate(ButtonProperty property) {
		populate(property == null ? null : property.getLink());

		if (property != null && property.getLink() != null) {
			String title = UiSettings.getInstance().getTextProcessor().process(property.getTitle());

			if (!TextUtils.isEmpty(title)) {
				setText(title);
				setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows the link's title and opens the link when clicked; hidden without a link
	 */
	public void populate(final LinkProperty link) {
		if (link == null) {
			setVisibility(View.GONE);
			setOnClickListener(null);
			return;
		}

		String title = UiSettings.getInstance().getTextProcessor().process(link.getTitle());
		setText(title);
		setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (EventHook hook : UiSettings.getInstance().getEventHooks()) {
					hook.onViewLinkedClicked(v, link, link);
				}

				UiSettings.getInstance().getLinkHandler().handleLink(getContext(), link);
			}
		});
	}
}
