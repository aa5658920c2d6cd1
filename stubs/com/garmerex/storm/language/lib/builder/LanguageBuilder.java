// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.language.lib.builder;

import android.net.Uri;

import com.garmerex.storm.language.data.Language;
import com.garmerex.storm.ui.lib.factory.FileFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import timber.log.Timber;

/**
 * Reads language files: a flat JSON object of key to localised string
 */
public class LanguageBuilder
{
	private final FileFactory fileFactory;

	public LanguageBuilder(FileFactory fileFactory)
	{
		this.fileFactory = fileFactory;
	}

	/**
	 * The language at the URI, or null for a missing or broken file
	 */
	public Language buildLanguage(Uri uri)
	{
		InputStream stream = fileFactory.loadFromUri(uri);
		if (stream == null)
		{
			return null;
		}

		try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8))
		{
			Map<String, String> values = new Gson().fromJson(reader, new TypeToken<Map<String, String>>(){}.getType());
			return values == null ? null : new Language(uri.toString(), values);
		}
		catch (Exception e)
		{
			Timber.w(e, "Could not build language %s", uri);
			return null;
		}
	}
}
