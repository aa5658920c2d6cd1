// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

/**
 * Link to a screen of the app itself, which the app's link handler opens
 */
public class NativeLinkProperty extends DestinationLinkProperty
{
}
