// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.property;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * An image source URI (e.g. cache://content/badge.png)
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class ImageProperty implements Serializable
{
	private String src;
}
