/*
 * A link type that starts a phone call to the number fixed in its tel URI. dialCall first checks
 * the CALL_PHONE permission. If the permission is missing, it only requests it, and the call must
 * be triggered again once the user has granted it.
 */
package com.garmerex.rca.lib.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;

import androidx.core.app.ActivityCompat;

import com.garmerex.rca.bcfa.activity.ContentActivity;
import com.garmerex.storm.ui.model.property.LinkProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class EmergencyLinkProperty extends LinkProperty {

    /**
     * A static, non-final field, so it is set once per class and is assigned as the class name in
     * the constructor.
     */
    public static String CLASS_NAME = "EmergencyLink";

    public EmergencyLinkProperty() {
        className = CLASS_NAME;
    }

    public void dialCall(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The context is cast to ContentActivity, so dialCall called from any other context
            // throws ClassCastException. The request code 0 is what the activity's permission
            // result callback receives.
            ActivityCompat.requestPermissions(((ContentActivity) context), new String[] {Manifest.permission.CALL_PHONE}, 0);
        }
        else {
            // ACTION_CALL dials immediately, with no dialer confirmation, which is why the
            // permission check above is needed.
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:999")));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
