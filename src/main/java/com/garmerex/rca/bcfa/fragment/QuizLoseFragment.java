/*
 * Shows the result screen for a failed quiz. It builds the quiz page from a URI, shows the lose
 * message, adds a numbered row for each question answered wrongly, and lists the page's related
 * links as buttons that go through the shared link handler. The rows rely on the base class's
 * answers array lining up with the page's children by index. A retake click reopens the quiz from
 * the cache and closes the current activity, and any other click goes to the base class.
 */
package com.garmerex.rca.bcfa.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.event.BCFAQuizEventHook;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.quiz.fragment.StormQuizLoseFragment;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;

public class QuizLoseFragment extends StormQuizLoseFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LocalisationHelper.localise(this);
    }

    @Override
    public void loadPage(String uri) {
        // The built page is cast to QuizPage, and a null result ends in onLoadFail below.
        page = (QuizPage) UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(uri));

        if (page != null) {

            if (page.getLoseMessage() != null) {
                loseTitle.setText(UiSettings.getInstance().getTextProcessor().process(page.getLoseMessage()));
            } else {
                loseTitle.setVisibility(View.GONE);
            }

            // Add remember rows
            if (answers != null) {
                // i counts every child, including those that give no row, so that the annotation
                // and the answers lookup stay matched to the child's position; for example, a
                // wrong third child gets the annotation 3.
                int i = 0;
                for (QuizItem item : page.getChildren()) {
                    View row = LayoutInflater.from(getActivity()).inflate(R.layout.quiz_remember_row, remember, false);

                    // Make a bit of an assumption here that the remember rows come in the same order as the answers array. Since its a list generated from the model that
                    // defined the answers array, this should be the case
                    if (row != null && item != null && !answers[i]) {
                        ((TextView) row.findViewById(R.id.annotation)).setText("" + (i + 1));
                        ((TextView) row.findViewById(R.id.title)).setText(UiSettings.getInstance().getTextProcessor().process(item.getTitle()));
                        ((TextView) row.findViewById(R.id.description)).setText(UiSettings.getInstance().getTextProcessor().process(answers[i] ? item.getCompletion() : item.getFailure()));
                        // Only wrongly answered items reach this block, so the description holds
                        // the item's failure text, and it is made visible just for these rows.
                        row.findViewById(R.id.description).setVisibility(View.VISIBLE);
                        remember.addView(row);
                    }
                    i++;
                }
            }

            // Set up related links
            if (page.getLoseRelatedLinks() != null) {
                // Old buttons are cleared first so that loading the page again does not add
                // duplicates.
                embeddedLinksContainer.removeAllViews();

                for (final LinkProperty property : page.getLoseRelatedLinks()) {
                    if (property == null) continue;

                    View view = LayoutInflater.from(embeddedLinksContainer.getContext()).inflate(R.layout.button_embedded_link, embeddedLinksContainer, false);

                    if (view != null) {
                        Button button = view.findViewById(R.id.button);
                        button.setText(UiSettings.getInstance().getTextProcessor().process(property.getTitle()));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each listener captures its own LinkProperty, so every button
                                // opens the link it was built for.
                                UiSettings.getInstance().getLinkHandler().handleLink(v.getContext(), property);
                            }
                        });
                        embeddedLinksContainer.setVisibility(View.VISIBLE);
                        embeddedLinksContainer.addView(button);
                    }
                }
                // The container is shown whenever the list has entries, even if all of them were
                // null and no button was added.
                if (page.getLoseRelatedLinks().size() > 0)
                    embeddedLinksContainer.setVisibility(View.VISIBLE);
            }
        } else {
            onLoadFail();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == retake) {
            Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(getActivity(), Uri.parse("cache://pages/" + getPage().getId() + ".json"));
            if (intent != null) {
                BCFAQuizEventHook.onQuizRetake(getActivity(), getPage());
                getActivity().startActivity(intent);
                // Finishing this activity takes the lose screen off the back stack, so going back
                // from the retaken quiz does not return here.
                getActivity().finish();
            }
        } else {
            super.onClick(v);
        }
    }
}
