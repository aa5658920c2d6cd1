// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.helper;

import android.widget.ImageView;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows image properties through Universal Image Loader
 */
public class ImageHelper
{
	/**
	 * The first image's source URI, or null for no image
	 */
	public static String getImageSrc(List<ImageProperty> images)
	{
		if (images != null)
		{
			for (ImageProperty image : images)
			{
				if (image != null && image.getSrc() != null)
				{
					return image.getSrc();
				}
			}
		}

		return null;
	}

	public static void displayImage(ImageView view, List<ImageProperty> images)
	{
		ImageLoader.getInstance().displayImage(getImageSrc(images), view);
	}
}
