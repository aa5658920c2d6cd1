// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.list.ListItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Page showing its children as a list
 */
@Getter
@Setter
public class ListPage extends Page
{
	protected List<ListItem> children = new ArrayList<>();
}
