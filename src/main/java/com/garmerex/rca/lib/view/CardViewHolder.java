/*
 * Binds a Card model to the inflated emergency_card layout. The annotated view fields are filled
 * by Views.inject when the holder is built. populateView then sets localised title and message
 * text and wires the action views from the card's listeners. The nested Factory inflates the
 * layout and creates a holder for each row.
 */
package com.garmerex.rca.lib.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.lib.Views;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

@Views.Injectable
public class CardViewHolder extends ViewHolder<Card> {

    @Views.InjectView(R.id.card_title)
    private TextView title;

    @Views.InjectView(R.id.card_description)
    private TextView description;

    @Views.InjectView(R.id.card_action)
    private TextView positiveAction;

    @Views.InjectView(R.id.card_close)
    private ImageView negativeAction;

    public CardViewHolder(View view) {
        super(view);
        // Injection must happen in the constructor, before populateView reads the annotated
        // fields, otherwise they would still be null.
        Views.inject(this, view);
    }

    @Override
    public void populateView(Card model) {
        title.setText(LocalisationHelper.localise(model.getTitle()));
        description.setText(LocalisationHelper.localise(model.getMessage()));

        // Text and listener are set only when a listener exists. Otherwise those a recycled view
        // had from another card are cleared.
        if (model.getOnPositiveActionClickListener() != null) {
            positiveAction.setText(LocalisationHelper.localise(model.getPositiveActionText()));
            positiveAction.setOnClickListener(model.getOnPositiveActionClickListener());
        } else {
            positiveAction.setText(null);
            positiveAction.setOnClickListener(null);
        }

        // The close icon has no text, so only its listener is bound or cleared.
        if (model.getOnNegativeActionClickListener() != null) {
            negativeAction.setOnClickListener(model.getOnNegativeActionClickListener());
        } else {
            negativeAction.setOnClickListener(null);
        }
    }

    /**
     * Factory for creating the view holder
     */
    public static class Factory extends ViewHolderFactory {

        @Override
        public CardViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emergency_card, parent, false);
            return new CardViewHolder(view);
        }
    }
}
