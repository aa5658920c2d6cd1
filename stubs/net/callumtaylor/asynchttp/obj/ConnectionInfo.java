// Stand-in for the net.callumtaylor asynchttp client (not served by any registry): written from this app's callers.
package net.callumtaylor.asynchttp.obj;

/**
 * Details of a finished connection
 */
public class ConnectionInfo
{
	/**
	 * HTTP status code, 0 when no response was received
	 */
	public int responseCode;
}
