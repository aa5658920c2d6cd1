// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.processor;

import com.garmerex.storm.ui.model.property.TextProperty;

/**
 * Gives the text shown for a text property. The base gives its content (a language key or the
 * text); the app's processor localises it.
 */
public class TextProcessor
{
	public String process(TextProperty text)
	{
		return text == null ? null : text.getContent();
	}
}
