// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.language.lib.processor;

import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.language.data.Language;

/**
 * Localises language keys with the current language
 */
public class LanguageTextProcessor
{
	/**
	 * The current language's string for the key, or the text itself when it is not a key of the
	 * language
	 */
	public String process(String text)
	{
		Language language = LanguageSettings.getInstance().getDefaultLanguage();
		String value = text == null || language == null ? null : language.getValue(text);

		return value == null ? text : value;
	}
}
