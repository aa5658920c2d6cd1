// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.migration;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.list.ButtonListItem;
import com.garmerex.storm.ui.model.list.HeaderListItem;
import com.garmerex.storm.ui.model.list.OrderedListItem;
import com.garmerex.storm.ui.model.list.SpotlightImageListItem;
import com.garmerex.storm.ui.model.list.StandardListItem;
import com.garmerex.storm.ui.model.list.TextListItem;
import com.garmerex.storm.ui.model.list.TitleListItem;
import com.garmerex.storm.ui.model.list.ToggleableListItem;
import com.garmerex.storm.ui.model.list.UnorderedListItem;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.storm.ui.view.holder.list.ButtonListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.HeaderListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.OrderedListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.SpotlightImageListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.StandardListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.TextListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.TitleListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.ToggleableListItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.UnorderedListItemViewHolder;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The legacy list item views: name() is the JSON "class" name
 */
@Getter
@AllArgsConstructor
public enum LegacyViews
{
	StandardListItemView(StandardListItem.class, StandardListItemViewHolder.Factory.class),
	TextListItemView(TextListItem.class, TextListItemViewHolder.Factory.class),
	TitleListItemView(TitleListItem.class, TitleListItemViewHolder.Factory.class),
	HeaderListItemView(HeaderListItem.class, HeaderListItemViewHolder.Factory.class),
	UnorderedListItemView(UnorderedListItem.class, UnorderedListItemViewHolder.Factory.class),
	OrderedListItemView(OrderedListItem.class, OrderedListItemViewHolder.Factory.class),
	SpotlightImageListItemView(SpotlightImageListItem.class, SpotlightImageListItemViewHolder.Factory.class),
	ButtonListItemView(ButtonListItem.class, ButtonListItemViewHolder.Factory.class),
	ToggleableListItemView(ToggleableListItem.class, ToggleableListItemViewHolder.Factory.class);

	private final Class<? extends Model> model;
	private final Class<? extends ViewHolderFactory> holder;
}
