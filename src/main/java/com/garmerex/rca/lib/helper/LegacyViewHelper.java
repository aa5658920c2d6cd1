/*
 * Builds a fresh map from legacy view type names to resolvers that pair a model class with a
 * view-holder factory class. It first adds one resolver per LegacyViews constant, keyed by the
 * constant's name. It then adds the app's own entries. Because HashMap.put replaces existing keys,
 * a later entry whose name matches a constant overrides the enum's pairing.
 */
package com.garmerex.rca.lib.helper;

import com.garmerex.rca.lib.storm.BadgeCollectionItemViewHolder;
import com.garmerex.rca.lib.view.AppLinkProperty;
import com.garmerex.rca.lib.view.Card;
import com.garmerex.rca.lib.view.CardViewHolder;
import com.garmerex.rca.lib.view.EmergencyLinkProperty;
import com.garmerex.rca.lib.view.LegacyVideoListItem;
import com.garmerex.rca.lib.view.QuizBadgeShowcaseItem;
import com.garmerex.rca.lib.view.QuizBadgeShowcaseItemViewHolder;
import com.garmerex.rca.lib.view.QuizProgressListItem;
import com.garmerex.rca.lib.view.QuizProgressListItemViewHolder;
import com.garmerex.rca.lib.view.TimerLinkProperty;
import com.garmerex.storm.ui.lib.migration.LegacyViews;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.list.StandardListItem;
import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.list.collection.AppCollectionItem;
import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;
import com.garmerex.storm.ui.quiz.model.list.collection.QuizCollectionItem;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.ImageQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.quiz.view.holder.AreaQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.ImageQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.SliderQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.TextQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.grid.QuizGridItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.list.QuizCollectionItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.AppCollectionItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.StandardListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.VideoListItemViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper for resolving legacy views
 */
public class LegacyViewHelper
{

	/**
	 * Get the resolvers for this application
	 */
	public static Map<String, ViewResolver> getLegacyViewResolvers()
	{
		// A new map is built on every call, so a caller can change it without affecting other
		// callers.
		Map<String, ViewResolver> map = new HashMap<>();

		for (LegacyViews item : LegacyViews.values())
		{
			// The key is the enum constant's identifier from name(), and the model and holder come
			// from that constant.
			map.put(item.name(), new DefaultViewResolver(item.getModel(), item.getHolder()));
		}

		// Entries from here on are applied after the enum entries and win on any name clash.
		map.put("AppCollectionCell", new DefaultViewResolver(AppCollectionItem.class, AppCollectionItemViewHolder.Factory.class));

		// Each of the four question types maps to its own quiz item model and matching holder
		// factory.
		map.put("TextSelectionQuestion", new DefaultViewResolver(TextQuizItem.class, TextQuizItemViewHolder.Factory.class));
		map.put("ImageSelectionQuestion", new DefaultViewResolver(ImageQuizItem.class, ImageQuizItemViewHolder.Factory.class));
		map.put("ImageSliderSelectionQuestion", new DefaultViewResolver(SliderQuizItem.class, SliderQuizItemViewHolder.Factory.class));
		map.put("AreaSelectionQuestion", new DefaultViewResolver(AreaQuizItem.class, AreaQuizItemViewHolder.Factory.class));

		// These three link properties register only a model class, with a null holder factory.
		map.put("EmergencyLink", new DefaultViewResolver(EmergencyLinkProperty.class, null));
		map.put("TimerLink", new DefaultViewResolver(TimerLinkProperty.class, null));
		map.put("AppLink", new DefaultViewResolver(AppLinkProperty.class, null));

		// Single and multi video cells share one holder factory but parse into different models:
		// the legacy video item for the first, VideoListItem for the second.
		map.put("VideoListItemView", new DefaultViewResolver(LegacyVideoListItem.class, VideoListItemViewHolder.Factory.class));
		map.put("MultiVideoListItemView", new DefaultViewResolver(VideoListItem.class, VideoListItemViewHolder.Factory.class));

		// QuizBadgeCollectionCell and QuizCollectionCell share the QuizCollectionItem model but
		// render through different holder factories.
		map.put("QuizBadgeCollectionCell", new DefaultViewResolver(QuizCollectionItem.class, BadgeCollectionItemViewHolder.Factory.class));
		map.put("QuizBadgeShowcase", new DefaultViewResolver(QuizBadgeShowcaseItem.class, QuizBadgeShowcaseItemViewHolder.Factory.class));
		map.put("QuizGridCell", new DefaultViewResolver(QuizGridItem.class, QuizGridItemViewHolder.Factory.class));
		map.put("QuizCollectionCell", new DefaultViewResolver(QuizCollectionItem.class, QuizCollectionItemViewHolder.Factory.class));
		map.put("QuizProgressListItemView", new DefaultViewResolver(QuizProgressListItem.class, QuizProgressListItemViewHolder.Factory.class));

		// ChunkyListItemView reuses the standard list item model and holder.
		map.put("ChunkyListItemView", new DefaultViewResolver(StandardListItem.class, StandardListItemViewHolder.Factory.class));

		// The leading underscore is part of the key and must match the type name exactly.
		map.put("_Card", new DefaultViewResolver(Card.class, CardViewHolder.Factory.class));

		return map;
	}
}
