// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * A text: either a key of the language file (e.g. "_QUIZ_TITLE") or the text itself
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class TextProperty implements Serializable
{
	private String content;
}
