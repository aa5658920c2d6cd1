/*
 * Hosts the app's bottom tabs. Each time the fragment starts, it asks for any missing coarse
 * location permission and, from Android 13, the notification permission. Every permission result
 * is posted on the bus, and a grant for this fragment's own request initialises the messaging
 * token. The options menu offers settings and an alarm-off item that is visible only while the
 * toolkit tab's fragment is current. Selecting a tab shows the logo on tab 0 and logs toolkit
 * analytics.
 */
package com.garmerex.rca.bcfa.fragment;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.MainActivity;
import com.garmerex.rca.bcfa.activity.SettingsActivity;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.event.PermissionEvent;
import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.lib.helper.BusHelper;
import com.garmerex.rca.lib.helper.MessagingHelper;
import com.garmerex.storm.ui.fragment.StormBottomTabsFragment;
import com.garmerex.storm.ui.fragment.StormTabbedFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabbedFragment extends StormBottomTabsFragment {
    /**
     * Bottom-tab index whose selection logs the Toolkit page-open event.
     */
    private static final int TOOLKIT_POSITION = 4;

    public static MainTabbedFragment newInstance(String uri) {
        MainTabbedFragment fragment = new MainTabbedFragment();

        Bundle bundle = new Bundle();
        // The page URI travels in the arguments under "stormui.uri", the key that LandingFragment
        // reads from its own arguments.
        bundle.putString("stormui.uri", uri);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before the menu is built; without it, onCreateOptionsMenu is not called for
        // this fragment.
        setHasOptionsMenu(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so missing permissions are asked for
        // again each time.
        ensurePermissions();
    }

    private void ensurePermissions() {
        FragmentActivity activity = getActivity();
        List<String> permissionsRequired = new ArrayList<>();

        if (activity == null) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsRequired.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

            NotificationManager notificationManager =
                    (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            boolean hasBeenAskedBefore = sharedPreferences.getBoolean("has_seen_notification_prompt", false);

            // Asks when notifications are off or the prompt was never shown. If notifications are
            // on and the prompt was seen, nothing is asked. The flag is set when the permission is
            // queued, whatever the user answers.
            if (!notificationManager.areNotificationsEnabled() || !hasBeenAskedBefore) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsRequired.add(Manifest.permission.POST_NOTIFICATIONS);

                    // Store that we have at least seen the prompt
                    sharedPreferences.edit().putBoolean("has_seen_notification_prompt", true).apply();
                }
            }
        }

        if (permissionsRequired.size() > 0) {
            // All missing permissions go in one request under REQUEST_PERMISSION_CODE, and the
            // answer arrives in onRequestPermissionsResult.
            requestPermissions(permissionsRequired.toArray(new String[0]), Constants.REQUEST_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The bus event is posted for every request code, not just our own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Pass a bus event to any listeners
        BusHelper.getInstance().post(new PermissionEvent(requestCode, permissions, grantResults));

        // Do specific behaviour for our own permissions
        if (requestCode == Constants.REQUEST_PERMISSION_CODE) {
            // Any granted result counts, notifications or coarse location (which the token is
            // stored with).
            for (int grantResult : grantResults) {
                // The break initialises the token once even if both permissions were granted; an
                // empty grantResults array initialises nothing.
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    // Initialise the messaging token
                    MessagingHelper.initialiseToken(getContext());
                    break;
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Our items are inflated after super, so they are added to whatever the parent put in the
        // menu.
        inflater.inflate(R.menu.main, menu);

        // Show alarm off icon if the toolkit fragment is active
        menu.findItem(R.id.alarm_disable).setVisible(getCurrentFragment() instanceof ToolKitFragment);
    }

    /**
     * Looks up the fragment in fragment_holder. When it is a StormTabbedFragment with a view, this
     * returns the ViewPager page found by the "android:switcher:<pager id>:<position>" tag that
     * FragmentPagerAdapter gives its pages. It returns null otherwise, which hides the alarm-off
     * item.
     */
    private Fragment getCurrentFragment() {
        if (getActivity() == null) {
            return null;
        }

        // Get tab fragment
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        if (fragment != null && fragment.getView() != null && fragment instanceof StormTabbedFragment) {
            // Find the fragment for the current item
            ViewPager viewPager = fragment.getView().findViewById(R.id.view_pager);

            return getActivity().getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + viewPager.getCurrentItem());
        }

        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            // Settings opens as its own activity; any other item goes to the parent.
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        super.onTabSelected(position, wasSelected);

        // Assumes the host is MainActivity; getActivity() is not null-checked here.
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();

        // Tab 0 shows the logo with an empty title. Other tabs only turn the logo off and leave
        // the title as it is.
        if (position == 0) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setLogo(R.drawable.brc_logo);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setTitle("");
        } else {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }

        handleScreenAnalytics(position);

        // Always reports the selection as handled.
        return true;
    }

    public void goToEmergencySection() {
        // Switches the bottom navigation to tab index 2.
        bottomNavigation.setCurrentItem(2);
    }

    private void handleScreenAnalytics(int position) {
        // Only the toolkit tab logs an event; other positions log nothing.
        if (position == TOOLKIT_POSITION) {
            if (getActivity() != null) {
                AnalyticsHelper.onPageOpened(getActivity(), "Toolkit", null);
            }
        }
    }
}
