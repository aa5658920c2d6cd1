// Stand-in for the net.callumtaylor asynchttp client (not served by any registry): written from this app's callers.
package net.callumtaylor.asynchttp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.callumtaylor.asynchttp.obj.JsonBody;
import net.callumtaylor.asynchttp.response.ResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP client over HttpURLConnection. Each request runs on its own thread; the handler's
 * onSuccess (2xx responses whose body was read) and onFinish (always) run on the main thread.
 */
public class AsyncHttpClient
{
	private final Uri baseUri;

	public AsyncHttpClient(Uri baseUri)
	{
		this.baseUri = baseUri;
	}

	public AsyncHttpClient(String baseUri)
	{
		this(Uri.parse(baseUri));
	}

	/**
	 * GET the base URI
	 */
	public void get(ResponseHandler handler)
	{
		execute(baseUri, "GET", null, handler);
	}

	/**
	 * POST a JSON body to the path, appended to the base URI after a "/"
	 */
	public void post(String path, JsonBody body, ResponseHandler handler)
	{
		execute(baseUri.buildUpon().appendEncodedPath(path).build(), "POST", body, handler);
	}

	private void execute(final Uri uri, final String method, final JsonBody body, final ResponseHandler handler)
	{
		final Handler mainHandler = new Handler(Looper.getMainLooper());

		new Thread(() ->
		{
			boolean success = false;
			HttpURLConnection connection = null;

			try
			{
				connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
				connection.setRequestMethod(method);

				if (body != null)
				{
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", JsonBody.CONTENT_TYPE);

					try (OutputStream out = connection.getOutputStream())
					{
						out.write(body.getContent().getBytes(StandardCharsets.UTF_8));
					}
				}

				handler.getConnectionInfo().responseCode = connection.getResponseCode();

				// Only a 2xx body is handed on; error bodies are left unread.
				if (handler.getConnectionInfo().responseCode / 100 == 2)
				{
					try (InputStream in = connection.getInputStream())
					{
						handler.onReceiveStream(in);
					}

					success = true;
				}
			}
			catch (IOException | ClassCastException e)
			{
				// A URI that is not HTTP (such as file://) fails like an unreachable one
				Log.e("AsyncHttpClient", method + " " + uri + " failed", e);
			}
			finally
			{
				if (connection != null)
				{
					connection.disconnect();
				}
			}

			final boolean succeeded = success;
			mainHandler.post(() ->
			{
				if (succeeded)
				{
					handler.onSuccess();
				}

				handler.onFinish();
			});
		}).start();
	}
}
