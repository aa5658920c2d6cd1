// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

/**
 * Link to a page of the bundle (destination = the page URI, e.g. cache://pages/1.json)
 */
public class InternalLinkProperty extends DestinationLinkProperty
{
}
