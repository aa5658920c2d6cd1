// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.lib.manager;

import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Holds the badges of the bundle's badges file
 */
public class BadgeManager
{
	private static BadgeManager instance;

	@Getter
	private List<BadgeProperty> badges = new ArrayList<>();

	public static BadgeManager getInstance()
	{
		if (instance == null)
		{
			instance = new BadgeManager();
		}

		return instance;
	}

	/**
	 * Loads the badges file (a JSON list of badges); the badges are kept when it cannot be read
	 */
	public void loadBadges(Uri uri)
	{
		List<BadgeProperty> loaded = UiSettings.getInstance().getViewBuilder().build(uri, new TypeToken<ArrayList<BadgeProperty>>(){}.getType());
		if (loaded != null)
		{
			badges = loaded;
		}
	}

	/**
	 * The badge of the id, or null
	 */
	public BadgeProperty getBadgeById(String id)
	{
		for (BadgeProperty badge : badges)
		{
			if (id != null && id.equals(badge.getId()))
			{
				return badge;
			}
		}

		return null;
	}
}
