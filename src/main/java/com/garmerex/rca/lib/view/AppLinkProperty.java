/*
 * Defines a clickable link that opens another installed app identified by an identifier.
 * handleClick asks AppManager for the package name and, only if one exists, shows a confirmation
 * dialog. Choosing "Yes" starts the package's activity through an explicit intent. If that intent
 * cannot be resolved or started, it opens the package's store page instead. If that also fails, it
 * shows a toast. AnalyticsHelper records which path was taken.
 */
package com.garmerex.rca.lib.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.lib.manager.AppManager;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AppLinkProperty extends DestinationLinkProperty {

    {
        // An instance initializer runs before any constructor body, so every AppLinkProperty
        // reports "AppLink" as its class name.
        className = "AppLink";
    }

    /**
     * Key passed to AppManager to look up both the package name and the activity class name of the
     * target app.
     */
    private String identifier;

    public void handleClick(Context context) {

        final String packageName = AppManager.getInstance().getAppPackageName(getIdentifier());

        // An empty or null package name means no dialog is shown and the click does nothing.
        if (!TextUtils.isEmpty(packageName)) {
            new AlertDialog.Builder(context)
                    .setTitle("Are you sure?")
                    .setMessage("You are now leaving the app, continue?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            PackageManager packageManager = context.getPackageManager();
                            Intent intent = new Intent();

                            final String className = AppManager.getInstance().getClassNameFromPackageName(packageName);

                            // An explicit component is used, so the activity class name from
                            // AppManager must exist in that package or resolution fails below.
                            intent.setComponent(new ComponentName(packageName, className));

                            try {

                                // resolveActivity returns null when no installed activity matches
                                // the component, for example when the app is not installed.
                                if (intent.resolveActivity(packageManager) != null) {
                                    // Success is logged before startActivity. If startActivity
                                    // then throws, the catch also logs a failure, so one click can
                                    // record both outcomes.
                                    AnalyticsHelper.appLink(getIdentifier(), true);
                                    context.startActivity(intent);

                                } else {
                                    // The throw only routes the unresolved case into the same
                                    // store fallback as a failed start.
                                    throw new Exception();
                                }
                            } catch (Exception e) {

                                try {

                                    AnalyticsHelper.appLink(getIdentifier(), false);

                                    Intent launchMarket = new Intent(Intent.ACTION_VIEW);
                                    // The market scheme opens the package's store listing. If no
                                    // installed app handles that scheme, startActivity throws and
                                    // the inner catch runs.
                                    launchMarket.setData(Uri.parse("market://details?id=" + packageName));
                                    context.startActivity(launchMarket);

                                } catch (Exception e2) {

                                    e2.printStackTrace();

                                    // This is the last resort when neither the app nor its store
                                    // page could be opened.
                                    Toast.makeText(context, "Could not launch application", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }
}
