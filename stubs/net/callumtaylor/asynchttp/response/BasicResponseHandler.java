// Stand-in for the net.callumtaylor asynchttp client (not served by any registry): written from this app's callers.
package net.callumtaylor.asynchttp.response;

/**
 * Handler for requests whose answer only matters by its status code (getConnectionInfo())
 */
public class BasicResponseHandler extends ResponseHandler
{
}
