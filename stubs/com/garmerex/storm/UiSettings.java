// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm;

import android.content.Context;

import com.garmerex.storm.ui.data.ContentSize;
import com.garmerex.storm.ui.lib.EventHook;
import com.garmerex.storm.ui.lib.builder.ViewBuilder;
import com.garmerex.storm.ui.lib.factory.FileFactory;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.lib.handler.LinkHandler;
import com.garmerex.storm.ui.lib.helper.UriImageDownloader;
import com.garmerex.storm.ui.lib.processor.TextProcessor;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.model.list.collection.CollectionListItem;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.TabbedPageCollection;
import com.garmerex.storm.ui.model.property.ExternalLinkProperty;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.model.property.NativeLinkProperty;
import com.garmerex.storm.ui.model.property.ShareLinkProperty;
import com.garmerex.storm.ui.model.property.SmsLinkProperty;
import com.garmerex.storm.ui.model.property.UriLinkProperty;
import com.garmerex.storm.ui.view.holder.list.CollectionListItemViewHolder;
import com.garmerex.storm.util.lib.resolver.Resolver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Settings of the ui library, made by UiSettings.Builder.build
 */
@Getter
public class UiSettings
{
	private static UiSettings instance;

	/**
	 * View resolvers by JSON "class" name
	 */
	private final Map<String, ViewResolver> viewResolvers;
	private final List<EventHook> eventHooks;
	private final TextProcessor textProcessor;
	private final LinkHandler linkHandler;
	private final IntentFactory intentFactory;
	private final FileFactory fileFactory;
	private final ViewBuilder viewBuilder;

	/**
	 * The app.json in use; null until the app sets it
	 */
	@Setter
	private App app;

	private UiSettings(Builder builder)
	{
		viewResolvers = builder.viewResolvers;
		eventHooks = builder.eventHooks;
		textProcessor = builder.textProcessor;
		linkHandler = builder.linkHandler;
		intentFactory = new IntentFactory(builder.intentProviders);
		fileFactory = new FileFactory(builder.context, builder.uriResolvers);
		viewBuilder = new ViewBuilder(fileFactory, viewResolvers, builder.typeAdapters);
	}

	public static UiSettings getInstance()
	{
		return instance;
	}

	public static class Builder
	{
		private final Context context;
		private final Map<String, Resolver> uriResolvers = new HashMap<>();
		private final Map<String, ViewResolver> viewResolvers = new HashMap<>();
		private final Map<Type, Object> typeAdapters = new LinkedHashMap<>();
		private final List<EventHook> eventHooks = new ArrayList<>();
		private List<IntentProvider> intentProviders;
		private TextProcessor textProcessor = new TextProcessor();
		private LinkHandler linkHandler = new LinkHandler();
		private ImageLoaderConfiguration.Builder imageLoaderConfiguration;

		public Builder(Context context)
		{
			this.context = context;

			// The framework's own models
			viewResolvers.put("ListPage", new DefaultViewResolver(ListPage.class, null));
			viewResolvers.put("GridPage", new DefaultViewResolver(GridPage.class, null));
			viewResolvers.put("TabbedPageCollection", new DefaultViewResolver(TabbedPageCollection.class, null));
			viewResolvers.put("CollectionListItemView", new DefaultViewResolver(CollectionListItem.class, CollectionListItemViewHolder.Factory.class));
			viewResolvers.put("InternalLink", new DefaultViewResolver(InternalLinkProperty.class, null));
			viewResolvers.put("ExternalLink", new DefaultViewResolver(ExternalLinkProperty.class, null));
			viewResolvers.put("NativeLink", new DefaultViewResolver(NativeLinkProperty.class, null));
			viewResolvers.put("UriLink", new DefaultViewResolver(UriLinkProperty.class, null));
			viewResolvers.put("ShareLink", new DefaultViewResolver(ShareLinkProperty.class, null));
			viewResolvers.put("SmsLink", new DefaultViewResolver(SmsLinkProperty.class, null));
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
		 * The intent providers, asked in this order
		 */
		public Builder setIntentProvider(IntentProvider... providers)
		{
			intentProviders = Arrays.asList(providers);
			return this;
		}

		/**
		 * Adds view resolvers by JSON "class" name, replacing those of the same name
		 */
		public Builder registerViewResolver(Map<String, ViewResolver> resolvers)
		{
			viewResolvers.putAll(resolvers);
			return this;
		}

		/**
		 * Gson type adapter (serializer or deserializer) for the type
		 */
		public Builder registerType(Type type, Object adapter)
		{
			typeAdapters.put(type, adapter);
			return this;
		}

		public Builder textProcessor(TextProcessor processor)
		{
			textProcessor = processor;
			return this;
		}

		public Builder registerEventHook(EventHook hook)
		{
			eventHooks.add(hook);
			return this;
		}

		public Builder linkHandler(LinkHandler handler)
		{
			linkHandler = handler;
			return this;
		}

		/**
		 * The content size, default language URI and YouTube key are not kept: nothing here reads
		 * them
		 */
		public Builder contentSize(ContentSize size)
		{
			return this;
		}

		public Builder setDefaultLanguageUri(String uri)
		{
			return this;
		}

		public Builder youtubeApiKey(String key)
		{
			return this;
		}

		/**
		 * Universal Image Loader is initialised with this configuration, able to load the URIs of
		 * the registered resolvers
		 */
		public Builder imageLoaderConfiguration(ImageLoaderConfiguration.Builder configuration)
		{
			imageLoaderConfiguration = configuration;
			return this;
		}

		/**
		 * Makes the settings that getInstance returns
		 */
		public UiSettings build()
		{
			instance = new UiSettings(this);

			if (imageLoaderConfiguration != null)
			{
				imageLoaderConfiguration.imageDownloader(new UriImageDownloader(context));
				ImageLoader.getInstance().init(imageLoaderConfiguration.build());
			}

			return instance;
		}
	}
}
