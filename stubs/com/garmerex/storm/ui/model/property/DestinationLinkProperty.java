// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Link to a destination URI
 */
@Getter
@Setter
@Accessors(chain = true)
public class DestinationLinkProperty extends LinkProperty
{
	protected String destination;
}
