// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Link that writes an SMS of its body text to the recipients
 */
@Getter
public class SmsLinkProperty extends ShareLinkProperty
{
	private List<String> recipients = new ArrayList<>();
}
