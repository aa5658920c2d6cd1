// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.language.data;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A language file: the localised strings by key, and the URI it was read from
 */
@AllArgsConstructor
public class Language
{
	@Getter
	private final String sourceUri;

	private final Map<String, String> values;

	/**
	 * The localised string of the key, or null
	 */
	public String getValue(String key)
	{
		return values.get(key);
	}
}
