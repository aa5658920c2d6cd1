// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

import lombok.Getter;

/**
 * Link that shares its body text
 */
@Getter
public class ShareLinkProperty extends LinkProperty
{
	protected TextProperty body;
}
