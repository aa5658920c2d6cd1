/*
 * Renders a QuizBadgeShowcaseItem by wrapping a CollectionListItemViewHolder and sharing its item
 * view. For each quiz URI, populateView loads the file through the configured file factory, reads
 * its badgeId from the JSON, and builds a badge cell that links back to the quiz. It then passes
 * all the cells to the wrapped holder as a new CollectionListItem. The private constructor leaves
 * the nested Factory as the only way to create the holder.
 */
package com.garmerex.rca.lib.view;

import android.net.Uri;
import android.view.ViewGroup;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.list.collection.CollectionItem;
import com.garmerex.storm.ui.model.list.collection.CollectionListItem;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.quiz.model.list.collection.QuizCollectionItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.storm.ui.view.holder.list.CollectionListItemViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

public class QuizBadgeShowcaseItemViewHolder extends ViewHolder<QuizBadgeShowcaseItem> {

    private CollectionListItemViewHolder listItemViewHolder;

    private QuizBadgeShowcaseItemViewHolder(CollectionListItemViewHolder listItemViewHolder) {
        super(listItemViewHolder.itemView);
        this.listItemViewHolder = listItemViewHolder;
    }

    @Override
    public void populateView(QuizBadgeShowcaseItem model) {

        // Cells keep the order of the quizzes array, minus any quiz that fails to load. A null
        // array gives an empty collection.
        Collection<CollectionItem> cells = new ArrayList<>();
        if (model.getQuizzes() != null) {
            for (String quiz : model.getQuizzes()) {
                // try-with-resources closes each stream even when parsing throws. The file is read
                // synchronously on the calling thread on every populate.
                try (InputStream quizStream = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(quiz))) {
                    QuizCollectionItem collectionItem = new QuizCollectionItem();

                    // A null stream, meaning the URI could not be loaded, skips that quiz without
                    // adding a cell.
                    if (quizStream != null) {

                        JsonObject jsonObject = JsonParser.parseReader(new JsonReader(new InputStreamReader(quizStream, "UTF-8"))).getAsJsonObject();
                        // A file without "badgeId" makes get return null, and the resulting
                        // exception skips this quiz only.
                        collectionItem.setBadgeId(jsonObject.get("badgeId").getAsString());

                        collectionItem.setClassName("QuizBadgeCollectionCell");

                        InternalLinkProperty link = new InternalLinkProperty();
                        // The link points at the same URI the badge was read from, so selecting
                        // the badge opens that quiz.
                        link.setDestination(quiz);

                        collectionItem.setQuiz(link);

                        cells.add(collectionItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        CollectionListItem collectionListItem = new CollectionListItem();
        collectionListItem.setCells(cells);
        // A fresh CollectionListItem is built on each bind, so no cells from a previous model
        // remain.
        listItemViewHolder.populateView(collectionListItem);
    }

    /**
     * Factory to create the view holder.
     */
    @Deprecated
    public static class Factory extends ViewHolderFactory {

        private CollectionListItemViewHolder.Factory collectionListItemFactory = new CollectionListItemViewHolder.Factory();

        @Override
        public QuizBadgeShowcaseItemViewHolder createViewHolder(ViewGroup parent) {
            // The collection holder's view becomes this holder's itemView, so both share a single
            // inflated layout.
            return new QuizBadgeShowcaseItemViewHolder(collectionListItemFactory.createViewHolder(parent));
        }
    }
}
