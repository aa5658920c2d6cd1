// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.migration;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads an image list in the current format (an array of {"src": "..."}) or the legacy ones (one
 * image as a URI string or a {"src": "..."} object)
 */
public class LegacyImageViewProcessor implements JsonDeserializer<ArrayList<ImageProperty>>
{
	@Override
	public ArrayList<ImageProperty> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
	{
		ArrayList<ImageProperty> images = new ArrayList<>();

		if (json.isJsonArray())
		{
			for (JsonElement image : json.getAsJsonArray())
			{
				addImage(images, image);
			}
		}
		else
		{
			addImage(images, json);
		}

		return images;
	}

	private void addImage(ArrayList<ImageProperty> images, JsonElement image)
	{
		JsonElement src = image.isJsonObject() ? image.getAsJsonObject().get("src") : image;

		if (src != null && src.isJsonPrimitive())
		{
			images.add(new ImageProperty(src.getAsString()));
		}
	}
}
