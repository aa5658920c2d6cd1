// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.helper;

import android.content.Context;
import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets Universal Image Loader load the URIs of the registered resolvers (e.g. cache://), through
 * the file factory of the current ui settings
 */
public class UriImageDownloader extends BaseImageDownloader
{
	public UriImageDownloader(Context context)
	{
		super(context);
	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException
	{
		InputStream stream = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(imageUri));
		if (stream == null)
		{
			throw new FileNotFoundException(imageUri);
		}

		return stream;
	}
}
