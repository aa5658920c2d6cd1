package com.garmerex.rca.lib.view;

import android.os.Parcel;

import com.garmerex.storm.ui.model.list.ListItem;

import lombok.Getter;

/**
 * List item showing progress through a set of quizzes: how many of their badges are achieved and
 * the next quiz to take.
 */
public class QuizProgressListItem extends ListItem {

	/**
	 * Quiz page URIs, in the order they are meant to be taken
	 */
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
		return "QuizProgressListItemView";
	}
}
