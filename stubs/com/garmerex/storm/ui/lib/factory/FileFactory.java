// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.factory;

import android.content.Context;
import android.net.Uri;

import com.garmerex.storm.util.lib.resolver.Resolver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Opens files by URI: the registered resolvers turn a URI (e.g. cache://app.json) into a
 * file:// URI or an assets:// URI (a file of the app's assets)
 */
public class FileFactory
{
	private final Context context;
	private final Map<String, Resolver> uriResolvers;

	public FileFactory(Context context, Map<String, Resolver> uriResolvers)
	{
		this.context = context;
		this.uriResolvers = uriResolvers;
	}

	/**
	 * The file's stream, or null when it cannot be opened
	 */
	public InputStream loadFromUri(Uri uri)
	{
		Resolver resolver = uriResolvers.get(uri.getScheme());
		Uri resolved = resolver == null ? uri : resolver.resolveUri(uri);

		try
		{
			if ("file".equals(resolved.getScheme()))
			{
				return new FileInputStream(resolved.getPath());
			}
			else if ("assets".equals(resolved.getScheme()))
			{
				return context.getAssets().open(resolved.toString().substring("assets://".length()));
			}
		}
		catch (IOException e)
		{
			return null;
		}

		return null;
	}
}
