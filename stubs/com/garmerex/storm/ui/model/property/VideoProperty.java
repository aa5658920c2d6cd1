// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * A video: its language, the link to its file and whether it loops
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class VideoProperty implements Serializable
{
	private String locale;
	private LinkProperty src;
	private boolean loopable;
}
