// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.content.lib.resolver;

import android.net.Uri;

import com.garmerex.storm.util.lib.resolver.Resolver;

import java.io.File;

/**
 * Resolves cache://a/b.json to the file a/b.json of the storage path if it exists, else to the
 * bundle's assets://a/b.json
 */
public class CacheResolver implements Resolver
{
	private final String storagePath;

	public CacheResolver(String storagePath)
	{
		this.storagePath = storagePath;
	}

	@Override
	public Uri resolveUri(Uri uri)
	{
		String path = uri.toString().substring(uri.getScheme().length() + "://".length());
		File file = new File(storagePath, path);

		return file.exists() ? Uri.fromFile(file) : Uri.parse("assets://" + path);
	}
}
