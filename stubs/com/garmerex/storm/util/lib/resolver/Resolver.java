// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.util.lib.resolver;

import android.net.Uri;

/**
 * Resolves the URIs of a scheme (e.g. cache://) to a file:// or assets:// URI
 */
public interface Resolver
{
	Uri resolveUri(Uri uri);
}
