// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

import com.garmerex.storm.ui.model.Model;

import lombok.Getter;

/**
 * A button with its title and the link it opens
 */
@Getter
public class ButtonProperty extends Model
{
	private TextProperty title;
	private LinkProperty link;
}
