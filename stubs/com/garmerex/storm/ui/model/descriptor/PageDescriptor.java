// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.descriptor;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Entry of the app map: the URI of a page and its type (the page's "class").
 */
@Getter
@Setter
public class PageDescriptor implements Serializable
{
	private String src;
	private String type;
}
