// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.TextProperty;

import lombok.Getter;

/**
 * Base of the pages. A page's id is also its file name in pages/ (pages/{id}.json).
 */
@Getter
public abstract class Page extends Model
{
	protected TextProperty title;
}
