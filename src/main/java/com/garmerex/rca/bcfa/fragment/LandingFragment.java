/*
 * Shows a list page that can put a dismissible emergency card at the top of the page's children.
 * The card is added only while the "emergency_card" preference key is absent. Its positive action
 * jumps to MainActivity's emergency section. Its negative action writes that key and reloads the
 * page. The card is kept in the saved instance state, and its listeners are attached again after a
 * restore. The fragment registers with the bus in onActivityCreated and unregisters in onDestroy.
 */
package com.garmerex.rca.bcfa.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.MainActivity;
import com.garmerex.rca.lib.Views;
import com.garmerex.rca.lib.helper.BusHelper;
import com.garmerex.rca.lib.view.Card;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.page.ListPage;

import java.util.ArrayList;
import java.util.List;

@Views.Injectable
public class LandingFragment extends StormFragment {

    /**
     * Null until addCards creates the card or a saved state restores it; setCardListeners does
     * nothing while it is null.
     */
    private Card emergency;

    public LandingFragment() {
        // Required empty constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After recreation, the restored card has its click listeners set again here.
        if (savedInstanceState != null) {
            emergency = (Card)savedInstanceState.get("emergency");
            setCardListeners();
        }

        BusHelper.getInstance().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The card is saved only once it exists, so a dismissed or never-built card leaves nothing
        // in the state.
        if (emergency != null) {
            outState.putSerializable("emergency", emergency);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void setAdapter() {
        // The card is inserted before super.setAdapter, so the adapter is built from the modified
        // children list.
        addCards();

        super.setAdapter();
    }

    private void addCards() {
        // Without an activity there are no preferences to read, and the page's children stay
        // untouched.
        if (getActivity() == null) {
            return;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The children are copied, so insertions do not touch the page's own list until
        // setChildren replaces it.
        List<ListItem> children = new ArrayList<ListItem>(((ListPage) getPage()).getChildren());

        // Only the presence of the key matters; any stored value hides the card.
        if (!sharedPreferences.contains("emergency_card")) {
            emergency = new Card();
            emergency.setId("emergency_card");
            emergency.setTitle(getString(R.string.emergency_section));
            emergency.setMessage(getString(R.string.emergency_message));
            emergency.setPositiveActionText(getString(R.string.emergency_action));

            // If the first item is not a Card, the emergency card is prepended. If it is an
            // earlier emergency card, it is replaced, so repeated setAdapter calls do not stack
            // duplicates. Any other card gets ours placed in front of it.
            if (children.get(0) == null || !(children.get(0) instanceof Card)) {
                children.add(0, emergency);
            } else if (children.get(0) instanceof Card) {
                Card card = (Card)children.get(0);
                if (card.getId().equals("emergency_card")) {
                    children.set(0, emergency);
                } else {
                    children.add(0, emergency);
                }
            }
        }

        ((ListPage) getPage()).setChildren(children);
        // Runs even when no card was built; with a null card it does nothing.
        setCardListeners();
    }

    public void setCardListeners() {
        if (emergency != null) {
            emergency.setOnPositiveActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).goToEmergencySection();
                    }
                }
            });

            emergency.setOnNegativeActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the key that addCards checks, so the card is not added again.
                    PreferenceManager.getDefaultSharedPreferences(v.getContext()).edit()
                            .putBoolean("emergency_card", true)
                            .apply();

                    if (getArguments() != null) {
                        // The page is reloaded from the URI stored under "stormui.uri".
                        loadPage(getArguments().getString("stormui.uri"));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister bus
        BusHelper.getInstance().unregister(this);
    }
}
