// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm;

import android.content.Context;

import com.garmerex.storm.content.lib.Environment;
import com.garmerex.storm.content.lib.listener.UpdateListener;
import com.garmerex.storm.content.lib.manager.MigrationManager;
import com.garmerex.storm.content.lib.manager.UpdateManager;
import com.garmerex.storm.content.lib.resolver.CacheResolver;
import com.garmerex.storm.util.lib.resolver.Resolver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

/**
 * Settings of the content library, made by ContentSettings.Builder.build. Downloaded content is
 * kept in the storage path, which the "cache" resolver reads before the bundle in the assets.
 */
@Getter
public class ContentSettings
{
	private static ContentSettings instance;

	private final String appId;
	private final String contentBaseUrl;
	private final String contentVersion;
	private final String storagePath;

	/**
	 * URI resolvers by scheme: "cache"
	 */
	private final Map<String, Resolver> uriResolvers = new HashMap<>();
	private final UpdateManager updateManager = new UpdateManager();
	private final MigrationManager migrationManager = new MigrationManager();

	private ContentSettings(Builder builder)
	{
		appId = builder.appId;
		contentBaseUrl = builder.contentBaseUrl;
		contentVersion = builder.contentVersion;
		storagePath = new File(builder.context.getFilesDir(), "content").getAbsolutePath();
		uriResolvers.put("cache", new CacheResolver(storagePath));
	}

	public static ContentSettings getInstance()
	{
		return instance;
	}

	public static class Builder
	{
		private final Context context;
		private String appId;
		private String contentBaseUrl;
		private String contentVersion;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder appId(String appId)
		{
			this.appId = appId;
			return this;
		}

		public Builder contentBaseUrl(String contentBaseUrl)
		{
			this.contentBaseUrl = contentBaseUrl;
			return this;
		}

		public Builder contentVersion(String contentVersion)
		{
			this.contentVersion = contentVersion;
			return this;
		}

		/**
		 * The environment and the update listener are not kept: there is one content source here
		 * and no update is ever downloaded
		 */
		public Builder contentEnvironment(Environment contentEnvironment)
		{
			return this;
		}

		public Builder updateListener(UpdateListener updateListener)
		{
			return this;
		}

		/**
		 * Makes the settings that getInstance returns
		 */
		public ContentSettings build()
		{
			instance = new ContentSettings(this);
			return instance;
		}
	}
}
