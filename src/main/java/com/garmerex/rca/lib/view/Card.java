/*
 * A list item model for a dismissable card with a title, a message, an action label, an image
 * resource and click listeners for its positive and negative actions. CardViewHolder renders it.
 */
package com.garmerex.rca.lib.view;

import android.os.Parcel;
import android.view.View;

import com.garmerex.storm.ui.model.list.ListItem;

import lombok.Getter;
import lombok.Setter;

public class Card extends ListItem {

    @Getter
    @Setter
    private String title;

    @Getter
    @Setter
    private String message;

    @Getter
    @Setter
    private String positiveActionText;

    @Getter
    @Setter
    private String negativeActionText;

    @Getter
    @Setter
    private int imageRes;

    /**
     * The listeners are transient, so Java serialization and Gson's default settings skip them.
     * They must be set in code after the card is built.
     */
    @Getter
    @Setter
    private transient View.OnClickListener onPositiveActionClickListener;

    @Getter
    @Setter
    private transient View.OnClickListener onNegativeActionClickListener;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public String getClassName() {
        // A fixed identifier distinguishing this item type from the library's own list items.
        return "_Card";
    }
}
