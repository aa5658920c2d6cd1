// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.language.lib.manager;

import android.content.Context;
import android.net.Uri;

import com.garmerex.storm.language.data.Language;
import com.garmerex.storm.language.lib.builder.LanguageBuilder;

/**
 * Loads languages
 */
public class LanguageManager
{
	private final LanguageBuilder languageBuilder;

	public LanguageManager(LanguageBuilder languageBuilder)
	{
		this.languageBuilder = languageBuilder;
	}

	/**
	 * The language file at the URI, or null when it cannot be read
	 */
	public Language loadLanguage(Context context, Uri uri)
	{
		return languageBuilder.buildLanguage(uri);
	}
}
