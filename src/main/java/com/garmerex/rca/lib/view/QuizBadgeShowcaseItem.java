/*
 * A list item model holding an array of quiz URIs that QuizBadgeShowcaseItemViewHolder renders as
 * a row of quiz badges.
 */
package com.garmerex.rca.lib.view;

import android.os.Parcel;

import com.garmerex.storm.ui.model.list.ListItem;

import lombok.Getter;

public class QuizBadgeShowcaseItem extends ListItem {

    @Getter
    private String[] quizzes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public String getClassName() {
        return "QuizBadgeShowcase";
    }
}
