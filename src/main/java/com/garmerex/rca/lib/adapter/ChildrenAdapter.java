/*
 * Feeds a RecyclerView from its own list of child records, inflating one item layout per row and
 * handing each record plus the shared click listener to its view holder.
 */
package com.garmerex.rca.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.lib.interfaces.OnClickChildListener;
import com.garmerex.rca.lib.view.ChildViewHolder;
import com.garmerex.rca.model.ChildRecord;

import java.util.ArrayList;
import java.util.List;

public class ChildrenAdapter extends RecyclerView.Adapter<ChildViewHolder> {

    private List<ChildRecord> items = new ArrayList<>();
    private OnClickChildListener listener;

    /**
     * Returns the live backing list, not a copy, so edits through it change what the adapter
     * shows.
     */
    public List<ChildRecord> getItems() {
        return items;
    }

    /**
     * Copies the given records into the existing list, and null leaves it empty. No notify call is
     * made here, so the caller must trigger a redraw itself.
     */
    public void setItems(List<ChildRecord> items, OnClickChildListener listener) {
        this.listener = listener;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_record_item_view, parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        holder.populate(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
