// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

/**
 * Title shown as a section header
 */
public class HeaderListItem extends TitleListItem
{
}
