// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.language.lib.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garmerex.storm.language.lib.processor.LanguageTextProcessor;

/**
 * Localises strings and the texts of views
 */
public class LocalisationHelper
{
	private static final LanguageTextProcessor processor = new LanguageTextProcessor();

	/**
	 * The current language's string for the key, or the text itself
	 */
	public static String localise(String text)
	{
		return processor.process(text);
	}

	/**
	 * Localises the texts of the fragment's views
	 */
	public static void localise(Fragment fragment)
	{
		if (fragment.getView() != null)
		{
			localise(fragment.getView());
		}
	}

	/**
	 * Replaces the text of the view and of every text view inside it that is a language key with
	 * its localised string
	 */
	public static void localise(View view)
	{
		if (view instanceof TextView)
		{
			String text = ((TextView) view).getText().toString();
			String localised = localise(text);

			if (!text.equals(localised))
			{
				((TextView) view).setText(localised);
			}
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				localise(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
