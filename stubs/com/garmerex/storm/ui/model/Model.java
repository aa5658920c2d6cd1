// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of every model built from the content bundle. The JSON "class" field names the model
 * through UiSettings' view resolvers.
 */
@Getter
@Setter
public abstract class Model implements Parcelable, Serializable
{
	protected String id;

	@SerializedName("class")
	protected String className;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(className);
	}
}
