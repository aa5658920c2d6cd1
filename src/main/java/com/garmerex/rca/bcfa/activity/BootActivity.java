/*
 * Serves as a start-up screen. It runs content update and migration checks, then opens a
 * deep-linked page or `MainActivity`, and finishes. In developer mode with an invalid developer
 * token, the checks wait until the login callback fires.
 */
package com.garmerex.rca.bcfa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.content.developer.lib.helper.DeveloperHelper;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;

public class BootActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(DeveloperHelper.isInDeveloperMode(this) && !DeveloperHelper.isDeveloperTokenValid(this))
            DeveloperHelper.login(this, new DeveloperHelper.SimpleCallback() {
                @Override
                public void callback(Context context) {
                    // The checks are skipped if the callback gets no context or the activity is
                    // already finishing. The cast assumes the context is an activity.
                    if(context != null && !((Activity) context).isFinishing())
                        performContentChecks();
                }
            });
        else
            performContentChecks();
    }

    public void performContentChecks() {
        ContentSettings.getInstance().getUpdateManager().checkForUpdatesToLocalContent();

        // When `migrate` returns true, the Storm libraries are initialised again.
        if(ContentSettings.getInstance().getMigrationManager().migrate())
            ((MainApplication)getApplication()).initStormLibraries();

        if(getIntent().getStringExtra("extra_page") != null) {
            String deepLinkKey = getIntent().getStringExtra("extra_page");
            UiSettings.getInstance().getLinkHandler().handleLink(this, new InternalLinkProperty().setDestination(deepLinkKey));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // The launch action is passed on so `MainActivity` sees how the app was opened.
            intent.setAction(getIntent().getAction());
            startActivity(intent);
        }

        // Finishing in both branches keeps this screen out of the back stack.
        finish();
    }
}
