// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image of one page of a spotlight
 */
public class SpotlightImageView extends AspectRatioImageView {

	public SpotlightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
