// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.model.property;

import android.content.Context;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

import lombok.Getter;

/**
 * A badge won by completing a quiz. Whether it is achieved is kept by badge id in the "badges"
 * shared preferences.
 */
@Getter
public class BadgeProperty extends Model
{
	private TextProperty title;
	private TextProperty completion;
	private TextProperty shareMessage;
	private ArrayList<ImageProperty> icon;

	public boolean hasAchieved(Context context)
	{
		return context.getSharedPreferences("badges", Context.MODE_PRIVATE).getBoolean(getId(), false);
	}

	public void setAchieved(Context context, boolean achieved)
	{
		context.getSharedPreferences("badges", Context.MODE_PRIVATE).edit().putBoolean(getId(), achieved).apply();
	}
}
