/*
 * Sends quiz analytics events: the quiz start, loss, win and retake each send a Bundle with the
 * processed quiz title as "name" and the page id as "id". A loss also sends how many answers were
 * right and wrong. onQuizRetake is static rather than an override, so callers must invoke it
 * directly. Selecting an option sends nothing.
 */
package com.garmerex.rca.bcfa.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;

/**
 * Handles various quiz triggered events within the app.
 */
public class BCFAQuizEventHook extends QuizEventHook {

    @Override
    public void onQuizStarted(Context context, QuizPage quizPage) {
        Bundle bundle = new Bundle();

        bundle.putString("name", UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle()));
        bundle.putString("id", quizPage.getId());

        AnalyticsHelper.sendEvent("testStart", bundle);
    }

    @Override
    public void onQuizLost(Context context, QuizPage quizPage, boolean[] results) {
        Bundle bundle = new Bundle();

        // The title goes through the shared text processor, as it does for the other quiz events.
        String name = UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle());

        int correct = 0;
        // Counts true entries. For example, [true, false, true] gives 2 correct, and the
        // remainder, 1, is incorrect.
        for (boolean result : results) {
            if (result) {
                correct += 1;
            }
        }

        int incorrect = results.length - correct;

        bundle.putString("name", name);
        bundle.putString("id", quizPage.getId());
        // Counts are stored as ints, unlike every other field here, which is a string.
        bundle.putInt("correct", correct);
        bundle.putInt("incorrect", incorrect);

        AnalyticsHelper.sendEvent("testLose", bundle);
    }

    @Override
    public void onQuizWon(Context context, QuizPage quizPage) {
        Bundle bundle = new Bundle();

        bundle.putString("name", UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle()));
        bundle.putString("id", quizPage.getId());

        AnalyticsHelper.sendEvent("testWin", bundle);
    }

    public static void onQuizRetake(Context context, QuizPage quizPage) {
        Bundle bundle = new Bundle();

        bundle.putString("name", UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle()));
        bundle.putString("id", quizPage.getId());

        AnalyticsHelper.sendEvent("testReattempt", bundle);
    }

    @Override
    public void onQuizOptionSelected(Context context, View view, QuizItem quizItem, Object option) {
        // no event is sent for a selected option
    }

}
