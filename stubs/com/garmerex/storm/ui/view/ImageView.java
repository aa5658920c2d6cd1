// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.garmerex.storm.ui.lib.helper.ImageHelper;
import com.garmerex.storm.ui.model.property.ImageProperty;

import java.util.List;

/**
 * Image view used by the framework's layouts
 */
public class ImageView extends AppCompatImageView {

	public ImageView(Context context) {
		super(context);
	}

	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the first of the images, or hides the view when there is none
	 */
	public void populate(List<ImageProperty> images) {
		setVisibility(ImageHelper.getImageSrc(images) == null ? View.GONE : View.VISIBLE);
		ImageHelper.displayImage(this, images);
	}
}
