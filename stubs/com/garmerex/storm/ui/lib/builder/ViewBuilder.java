// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.builder;

import android.net.Uri;

import com.garmerex.storm.ui.lib.factory.FileFactory;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.model.Model;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import timber.log.Timber;

/*
 * Bundle JSON. Field names are the models' Java field names. Where a field's type is a base class
 * (pages, list items, links, cells, quiz questions) the object's "class" picks the model through
 * UiSettings' view resolvers, and an unknown "class" gives null. A text is {"content": "_KEY"} (a
 * language key or the text itself); an image list is "uri", {"src": "uri"} or an array of those.
 *   app.json          {"vector": "cache://pages/tabs.json", "map": [{"src": "cache://pages/1.json", "type": "ListPage"}]}
 *   pages/tabs.json   {"class": "TabbedPageCollection", "pages": [{"src": "cache://pages/1.json", "type": "ListPage", "tabIndex": 0, "title": {"content": "_TAB"}, "image": "cache://content/tab.png"}]}
 *   pages/{id}.json   {"class": "ListPage", "id": "1", "title": {...}, "children": [{"class": "StandardListItemView", "title": {...}, "link": {"class": "InternalLink", "destination": "cache://pages/2.json"}}]}
 *   languages/*.json  {"_KEY": "Text"}
 *   data/badges.json  [{"id": "b1", "title": {...}, "completion": {...}, "shareMessage": {...}, "icon": "cache://content/b.png"}]
 */

/**
 * Builds the app, pages and other models from the bundle's JSON files
 */
public class ViewBuilder
{
	private final FileFactory fileFactory;
	private final Gson gson;

	public ViewBuilder(FileFactory fileFactory, Map<String, ViewResolver> viewResolvers, Map<Type, Object> typeAdapters)
	{
		this.fileFactory = fileFactory;

		GsonBuilder builder = new GsonBuilder().registerTypeAdapterFactory(new ModelTypeAdapterFactory(viewResolvers));
		for (Map.Entry<Type, Object> adapter : typeAdapters.entrySet())
		{
			builder.registerTypeAdapter(adapter.getKey(), adapter.getValue());
		}

		gson = builder.create();
	}

	/**
	 * The app.json at the URI, or null for a missing or broken file
	 */
	public App buildApp(Uri uri)
	{
		return build(uri, App.class);
	}

	/**
	 * The page (or page collection) at the URI, or null for a missing or broken file
	 */
	public Model buildPage(Uri uri)
	{
		return build(uri, Model.class);
	}

	/**
	 * The JSON file at the URI as the given type, or null for a missing or broken file
	 */
	public <T> T build(Uri uri, Type type)
	{
		InputStream stream = fileFactory.loadFromUri(uri);
		if (stream == null)
		{
			return null;
		}

		try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8))
		{
			return gson.fromJson(reader, type);
		}
		catch (Exception e)
		{
			Timber.w(e, "Could not build %s", uri);
			return null;
		}
	}

	/**
	 * Reads models by their "class" name: the resolved model if it fits the field's type, else the
	 * field's type itself, or null when that is abstract
	 */
	private static class ModelTypeAdapterFactory implements TypeAdapterFactory
	{
		private final Map<String, ViewResolver> viewResolvers;

		ModelTypeAdapterFactory(Map<String, ViewResolver> viewResolvers)
		{
			this.viewResolvers = viewResolvers;
		}

		@Override
		public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type)
		{
			if (!Model.class.isAssignableFrom(type.getRawType()))
			{
				return null;
			}

			final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

			return new TypeAdapter<T>()
			{
				@Override
				@SuppressWarnings("unchecked")
				public void write(JsonWriter out, T value) throws IOException
				{
					if (value == null)
					{
						out.nullValue();
						return;
					}

					TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getDelegateAdapter(ModelTypeAdapterFactory.this, TypeToken.get(value.getClass()));
					adapter.write(out, value);
				}

				@Override
				@SuppressWarnings("unchecked")
				public T read(JsonReader in) throws IOException
				{
					JsonElement json = elementAdapter.read(in);
					if (!json.isJsonObject())
					{
						return null;
					}

					Class<?> model = null;
					JsonElement name = json.getAsJsonObject().get("class");
					ViewResolver resolver = name == null ? null : viewResolvers.get(name.getAsString());
					if (resolver != null)
					{
						model = resolver.resolveModel();
					}

					if (model == null || !type.getRawType().isAssignableFrom(model))
					{
						model = type.getRawType();
					}

					if (Modifier.isAbstract(model.getModifiers()))
					{
						return null;
					}

					return (T) gson.getDelegateAdapter(ModelTypeAdapterFactory.this, TypeToken.get(model)).fromJsonTree(json);
				}
			};
		}
	}
}
