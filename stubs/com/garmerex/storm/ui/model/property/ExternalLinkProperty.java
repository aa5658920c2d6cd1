// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

/**
 * Link to a web address, opened outside the app
 */
public class ExternalLinkProperty extends DestinationLinkProperty
{
}
