// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

import com.garmerex.storm.ui.model.Model;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of the links; the title is the text of the link's button
 */
@Getter
@Setter
public abstract class LinkProperty extends Model
{
	protected TextProperty title;
}
