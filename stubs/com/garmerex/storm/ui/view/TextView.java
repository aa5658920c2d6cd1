// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.TextProperty;

/**
 * Text view used by the framework's layouts
 */
public class TextView extends AppCompatTextView {

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the processed text, or hides the view when there is none
	 */
	public void populate(TextProperty text) {
		String processed = UiSettings.getInstance().getTextProcessor().process(text);

		setText(processed);
		setVisibility(TextUtils.isEmpty(processed) ? View.GONE : View.VISIBLE);
	}
}
