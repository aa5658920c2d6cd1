// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

/**
 * Link to any URI (e.g. tel://999), opened with ACTION_VIEW
 */
public class UriLinkProperty extends DestinationLinkProperty
{
}
