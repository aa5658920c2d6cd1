/*
 * Shows one quiz-collection item as a badge icon and routes taps on it. populateView keeps the
 * item's quiz link in a field and draws the icon, dimmed unless the badge is achieved. onClick
 * reads that field, resolves the link to a quiz page, and then either opens the badge screen or
 * passes the link to the app's link handler. Cells are made only through the nested Factory.
 */
package com.garmerex.rca.lib.storm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.BadgeViewActivity;
import com.garmerex.rca.lib.Constants;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.list.collection.QuizCollectionItem;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BadgeCollectionItemViewHolder extends ViewHolder<QuizCollectionItem> implements View.OnClickListener {

    /**
     * Written by populateView and read by onClick; it is null before the first populate, and a tap
     * then does nothing.
     */
    protected LinkProperty link;
    protected TextView title;
    protected ImageView image;

    /**
     * The whole cell is the click target, and the title is hidden so only the icon shows.
     */
    private BadgeCollectionItemViewHolder(View view) {
        super(view);

        view.setOnClickListener(this);

        image = view.findViewById(R.id.badge_icon);
        title = view.findViewById(R.id.title);
        title.setVisibility(View.GONE);
    }


    @Override
    public void populateView(@NonNull final QuizCollectionItem model) {
        link = model.getQuiz();

        BadgeProperty badge = BadgeManager.getInstance().getBadgeById(model.getBadgeId());
        if (badge != null) {
            image.populate(badge.getIcon());
            // Achieved badges draw fully opaque at 255; the others are dimmed to 100 of 255.
            if (badge.hasAchieved(image.getContext())) {
                image.setImageAlpha(255);
            } else {
                image.setImageAlpha(100);
            }
        } else {
            // A recycled cell shows no other item's badge
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View view) {
        if (link != null) {
            Context context = view.getContext();
            Uri uri = Uri.parse(((DestinationLinkProperty) link).getDestination());
            PageDescriptor pageDescriptor = UiSettings.getInstance().getApp().findPageDescriptor(uri);
            // A destination that has no page descriptor is ignored.
            if (pageDescriptor == null) {
                return;
            }

            try {
                // The page is built only to read its badge id; failures here, including the cast
                // to QuizPage, go to Crashlytics instead of propagating.
                QuizPage quizPage = ((QuizPage) UiSettings
                        .getInstance()
                        .getViewBuilder()
                        .buildPage(Uri.parse(pageDescriptor.getSrc())));
                if (quizPage != null) {
                    // Looked up from the built page's badge id, not from the item's badge id used
                    // in populateView.
                    BadgeProperty badge = BadgeManager.getInstance().getBadgeById(quizPage.getBadgeId());
                    // An achieved badge opens BadgeViewActivity with the badge id; otherwise the
                    // quiz link is followed.
                    if (badge != null && badge.hasAchieved(context)) {
                        Intent intent = new Intent(context, BadgeViewActivity.class);
                        intent.putExtra(Constants.BADGE_ID, badge.getId());
                        context.startActivity(intent);
                    } else {
                        UiSettings.getInstance().getLinkHandler().handleLink(context, link);
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public static class Factory extends ViewHolderFactory {
        @Override
        public BadgeCollectionItemViewHolder createViewHolder(@NonNull final ViewGroup container) {
            // Inflated with the container's layout parameters but not attached to it.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.badge_collection_item, container, false);
            return new BadgeCollectionItemViewHolder(view);
        }
    }
}
