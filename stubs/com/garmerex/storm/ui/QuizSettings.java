// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Settings of the quiz library, made by QuizSettings.Builder.build
 */
@Getter
public class QuizSettings
{
	private static QuizSettings instance;

	private final List<QuizEventHook> eventHooks;

	private QuizSettings(List<QuizEventHook> eventHooks)
	{
		this.eventHooks = eventHooks;
	}

	public static QuizSettings getInstance()
	{
		return instance;
	}

	public static class Builder
	{
		private final UiSettings uiSettings;
		private final List<QuizEventHook> eventHooks = new ArrayList<>();

		public Builder(UiSettings uiSettings)
		{
			this.uiSettings = uiSettings;
		}

		public Builder registerEventHook(QuizEventHook hook)
		{
			eventHooks.add(hook);
			return this;
		}

		/**
		 * The app registers its own QuizIntentProvider with the ui settings, so none is added here
		 */
		public Builder skipIntentProvider(boolean skip)
		{
			return this;
		}

		/**
		 * Makes the settings that getInstance returns and registers the "QuizPage" model
		 */
		public QuizSettings build()
		{
			uiSettings.getViewResolvers().putIfAbsent("QuizPage", new DefaultViewResolver(QuizPage.class, null));

			instance = new QuizSettings(eventHooks);
			return instance;
		}
	}
}
