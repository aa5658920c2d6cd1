/*
 * Shows the result screen for a passed quiz. It marks the page's badge as achieved, shows its icon
 * and texts, and pops a custom toast announcing the unlock. When the activity is created, it also
 * counts wins in the default shared preferences to offer a rate prompt, posts a BadgeAchievedEvent
 * on the bus and logs the badge to analytics. The fragment joins the bus in onCreate and leaves it
 * in onDestroy. A share menu item sends the badge image and message, and the finish button closes
 * the activity.
 */
package com.garmerex.rca.bcfa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.event.BadgeAchievedEvent;
import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.lib.helper.BusHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.helper.ImageHelper;
import com.garmerex.storm.ui.quiz.fragment.StormQuizWinFragment;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.Button;

public class QuizWinFragment extends StormQuizWinFragment {

    /**
     * Assigned from the page's badge id in both loadBadge and onActivityCreated. It is null when
     * no badge matches, and then the share item does nothing.
     */
    private BadgeProperty badgeProperty;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so the fragment stays on the bus for its whole
        // life.
        BusHelper.getInstance().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Rate app
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The count goes up by one each time this screen's activity is created and is saved before
        // the check. The prompt is tried only when the count equals exactly 3, which is the third
        // win; later wins give 4, 5 and so on, so it is not tried again.
        int rateCounter = preferences.getInt("rate_counter", 0);
        rateCounter++;
        preferences.edit().putInt("rate_counter", rateCounter).apply();

        if (rateCounter == 3) {
            showRateThisApp();
        }

        // Get badge and set
        badgeProperty = BadgeManager.getInstance().getBadgeById(getPage().getBadgeId());
        // The event is posted even when the badge lookup returned null.
        BusHelper.getInstance().post(new BadgeAchievedEvent(badgeProperty));
        // Analytics receives the badge, the win count and the total number of badges.
        AnalyticsHelper.earnQuizBadge(badgeProperty, rateCounter, BadgeManager.getInstance().getBadges().size());
        // Mark button as being clickable
        Button close = getView().findViewById(R.id.finish_button);
        // The finish button is routed to this fragment's onClick, which closes the activity.
        close.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) {

            if (badgeProperty != null) {

                AnalyticsHelper.shareQuizBadge(badgeProperty, "badge screen");

                String message = badgeProperty.getShareMessage() != null ? UiSettings.getInstance().getTextProcessor().process(badgeProperty.getShareMessage()) : "";

                Intent intent = new Intent(Intent.ACTION_SEND);
                // The wildcard type covers the text and the image stream that are sent together.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.putExtra(Intent.EXTRA_STREAM, saveBadgeToTemp(badgeProperty));
                startActivity(intent);
            }

            // The click is consumed even when there is no badge to share.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showRateThisApp() {
        // Captured as final so the dialog listeners can still use it after this method returns.
        final Context mContext = getActivity();
        // A user who chose No thanks earlier is not prompted again.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("dont_rate", false)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Rate " + getString(R.string.app_name));
        builder.setMessage("If you enjoy using " + getString(R.string.app_name) + ", please take a moment to rate it.");
        builder.setPositiveButton("Rate " + getString(R.string.app_name), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Context applicationContext = mContext.getApplicationContext();
                if (applicationContext != null) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market URI built from this app's package name asks for the app's store
                    // listing.
                    intent.setData(Uri.parse("market://details?id=" + applicationContext.getPackageName()));
                    mContext.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("dont_rate", true).apply();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void loadBadge() {
        // Looks up the badge by the page's badge id. When none matches, the badge image, win title
        // and description are left untouched.
        badgeProperty = BadgeManager.getInstance().getBadgeById(page.getBadgeId());

        if (badgeProperty != null) {

            badgeProperty.setAchieved(getActivity(), true);
            ImageHelper.displayImage(badge, badgeProperty.getIcon());

            if (page.getWinMessage() != null) {
                winTitle.setText(UiSettings.getInstance().getTextProcessor().process(page.getWinMessage()));
            } else {
                winTitle.setVisibility(View.GONE);
            }

            if (badgeProperty.getCompletion() != null) {
                winDescription.setText(UiSettings.getInstance().getTextProcessor().process(badgeProperty.getCompletion()));
            } else {
                winDescription.setVisibility(View.GONE);
            }
        }

        //Toast
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.custom_toast_layout, null);

        // The toast is shown whether or not the badge was found; only its icon depends on the
        // badge.
        if (layout != null) {
            BadgeProperty badge = BadgeManager.getInstance().getBadgeById(page.getBadgeId());
            ImageView icon = layout.findViewById(R.id.icon);
            TextView title = layout.findViewById(R.id.title);
            TextView message = layout.findViewById(R.id.message);

            if (badge != null) {
                icon.setVisibility(View.VISIBLE);
                ImageHelper.displayImage(icon, badge.getIcon());
            }

            title.setText(R.string.achievement_unlocked);
            message.setText(UiSettings.getInstance().getTextProcessor().process(page.getTitle()));

            Toast toast = new Toast(getActivity());
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_LONG);
            // Pinned to the top of the screen and offset 30 pixels down.
            toast.setGravity(Gravity.TOP, 0, 30);
            toast.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share, menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click that reaches here closes the activity after the base class has handled it.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.getInstance().unregister(this);
    }


}
