// Stand-in for the net.callumtaylor asynchttp client (not served by any registry): written from this app's callers.
package net.callumtaylor.asynchttp.obj;

import com.google.gson.JsonObject;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * JSON request body
 */
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class JsonBody
{
	public static final String CONTENT_TYPE = "application/json; charset=utf-8";

	@Getter
	private final String content;

	public static JsonBody create(JsonObject json)
	{
		return new JsonBody(json.toString());
	}
}
