// Stand-in for the net.callumtaylor asynchttp client (not served by any registry): written from this app's callers.
package net.callumtaylor.asynchttp.response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Streams a 2xx response body into the file at the given path, replacing it
 */
public class CacheResponseHandler extends ResponseHandler
{
	private final File content;

	public CacheResponseHandler(String filePath)
	{
		content = new File(filePath);
	}

	/**
	 * The file the body is written to; it does not exist when nothing was received
	 */
	public File getContent()
	{
		return content;
	}

	@Override
	public void onReceiveStream(InputStream stream) throws IOException
	{
		try (OutputStream out = new FileOutputStream(content))
		{
			byte[] buffer = new byte[8192];
			int read;

			while ((read = stream.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
		}
	}
}
