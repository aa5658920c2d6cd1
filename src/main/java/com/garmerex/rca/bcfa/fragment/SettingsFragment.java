/*
 * Settings screen built from a preferences XML resource. It shows the device's Android id and
 * handles three clickable entries through one listener that switches on the preference key. Two
 * entries open an email chooser, one with device and app details for feedback and one for bug
 * reports. The third entry clears stored badge progress after a confirmation and posts a
 * BadgeAchievedEvent so that listeners refresh.
 */
package com.garmerex.rca.bcfa.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.event.BadgeAchievedEvent;
import com.garmerex.rca.lib.helper.BusHelper;
import com.garmerex.rca.lib.util.DeviceUtils;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.content.developer.lib.helper.PreferenceHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getContext();

        addPreferencesFromResource(R.xml.preferences);

        PreferenceHelper.wrapPreferences(this);

        if (context != null) {
            findPreference("device_id").setSummary(DeviceUtils.getAndroidId(context));
        }

        // Set-up click listeners
        findPreference("send_info").setOnPreferenceClickListener(this);
        // All three keys are routed to onPreferenceClick below, which tells them apart by key.
        findPreference("reset_badges").setOnPreferenceClickListener(this);
        findPreference("report_bug").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // One text/html send intent is shared by both email cases.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");

        Context context = getContext();

        // Without a context, the click is left unhandled by returning false.
        if (context == null) return false;

        switch (preference.getKey()) {

            case "send_info":
                // The push id is read from this screen's shared preferences, and an empty string
                // is used when none is stored.
                String sendString = "Push id: " + getPreferenceManager().getSharedPreferences().getString("push_id", "");
                sendString += "<br />";
                try {
                    // The version and build number are literal text here and are not read from the
                    // package.
                    sendString += "App version: 2.11.1";
                    sendString += "<br />";
                    sendString += "Build number: 1444";
                    sendString += "<br />";
                    sendString += "Package name: " + context.getPackageName();
                } catch (Exception e) {
                    // On any failure, the exception is recorded to Crashlytics, the body keeps
                    // whatever was appended before it, and the device details are still added.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                sendString += "<br /><br />";
                sendString += "Device: " + Build.MANUFACTURER + " " + Build.MODEL;
                sendString += "<br />";
                sendString += "OS Version: " + Build.VERSION.RELEASE;

                // The body is built as HTML with <br /> breaks and converted to styled text so
                // line breaks survive.
                emailIntent.putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(sendString, HtmlCompat.FROM_HTML_MODE_LEGACY));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                // The subject carries the content app id and the app name, in the form BRC <id>
                // (<name>) : Feedback request.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BRC " + ContentSettings.getInstance().getAppId() + " (" + getString(R.string.app_name) + ") : Feedback request");
                startActivity(Intent.createChooser(emailIntent, "Send via"));
                return true;

            case "reset_badges":
                new AlertDialog.Builder(context)
                        .setTitle("Reset badges")
                        .setMessage("Are you sure you want to reset badge progress?")
                        .setNegativeButton("No", null)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The context is read again at click time because the fragment may
                                // have been detached while the dialog was open; in that case
                                // nothing is done.
                                Context c = getContext();
                                if (c == null) return;
                                // Clears every entry in the private badges preferences file in one
                                // edit.
                                c.getSharedPreferences("badges", Context.MODE_PRIVATE).edit().clear().apply();
                                Toast.makeText(getActivity(), "Badges successfully removed", Toast.LENGTH_SHORT).show();
                                //Let the app know something has changed
                                BusHelper.getInstance().post(new BadgeAchievedEvent(null));
                            }
                        }).show();
                return true;

            case "report_bug":
                // The bug report sets a recipient and a subject but no body text.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BRC " + ContentSettings.getInstance().getAppId() + ": Bug report");
                startActivity(Intent.createChooser(emailIntent, "Send via"));
                return true;

            default:
                // Keys other than the three wired up above are not handled.
                return false;
        }
    }
}
