// Stand-in for the net.callumtaylor asynchttp client (not served by any registry): written from this app's callers.
package net.callumtaylor.asynchttp.response;

import net.callumtaylor.asynchttp.obj.ConnectionInfo;

import java.io.IOException;
import java.io.InputStream;

import lombok.Getter;

/**
 * Base of the response handlers. AsyncHttpClient fills the connection info and hands over a 2xx
 * body off the main thread, then calls onSuccess and onFinish on the main thread.
 */
public abstract class ResponseHandler
{
	@Getter
	private final ConnectionInfo connectionInfo = new ConnectionInfo();

	/**
	 * Reads the body of a 2xx response; the default drops it
	 */
	public void onReceiveStream(InputStream stream) throws IOException
	{
	}

	/**
	 * Called for a 2xx response whose body was read, before onFinish
	 */
	public void onSuccess()
	{
	}

	/**
	 * Called once the request is over, whatever its outcome
	 */
	public void onFinish()
	{
	}
}
