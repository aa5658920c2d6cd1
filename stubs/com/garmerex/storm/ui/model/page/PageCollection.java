// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.Model;

/**
 * Base of the pages made of other pages
 */
public abstract class PageCollection extends Model
{
}
