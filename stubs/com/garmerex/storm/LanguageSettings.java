// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm;

import android.content.Context;
import android.net.Uri;

import com.garmerex.storm.language.data.Language;
import com.garmerex.storm.language.lib.builder.LanguageBuilder;
import com.garmerex.storm.language.lib.manager.LanguageManager;
import com.garmerex.storm.ui.lib.factory.FileFactory;
import com.garmerex.storm.util.lib.resolver.Resolver;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Settings of the language library, made by LanguageSettings.Builder.build, which loads the
 * language file
 */
@Getter
public class LanguageSettings
{
	private static LanguageSettings instance;

	private final LanguageBuilder languageBuilder;
	private final LanguageManager languageManager;
	private final Uri languageUri;

	/**
	 * The language texts are localised in; null when its file could not be read
	 */
	@Setter
	private Language defaultLanguage;

	private LanguageSettings(Builder builder)
	{
		languageBuilder = new LanguageBuilder(new FileFactory(builder.context, builder.uriResolvers));
		languageManager = new LanguageManager(languageBuilder);
		languageUri = builder.languageUri;
	}

	public static LanguageSettings getInstance()
	{
		return instance;
	}

	/**
	 * Loads the language file again
	 */
	public void reloadLanguage(Context context)
	{
		defaultLanguage = languageManager.loadLanguage(context, languageUri);
	}

	public static class Builder
	{
		private final Context context;
		private final Map<String, Resolver> uriResolvers = new HashMap<>();
		private Uri languageUri;

		public Builder(Context context)
		{
			this.context = context;
		}

		/**
		 * Resolver for the URIs of the scheme (e.g. "cache")
		 */
		public Builder registerUriResolver(String scheme, Resolver resolver)
		{
			uriResolvers.put(scheme, resolver);
			return this;
		}

		/**
		 * URI of the language file (e.g. cache://languages/gbr_en.json)
		 */
		public Builder languageUri(Uri uri)
		{
			languageUri = uri;
			return this;
		}

		/**
		 * Makes the settings that getInstance returns and loads the language
		 */
		public LanguageSettings build()
		{
			instance = new LanguageSettings(this);
			instance.reloadLanguage(context);
			return instance;
		}
	}
}
