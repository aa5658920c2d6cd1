package com.garmerex.rca.lib.receiver;

import com.garmerex.rca.lib.helper.MessagingHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Handle any received firebase push notifications.
 */
public class FcmService extends FirebaseMessagingService {

    public static final String TYPE_DEFAULT = "default";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> payload = remoteMessage.getData();

        // if we get one with no payload, simply don't display anything on user's device.
        if(payload == null) {
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("remoteMessage payload was unexpectedly null"));
            return;
        }

        // only one type of notification is supported: read the type and display it.
        String type = payload.get("type");
        // A null type is logged here and is logged again below as an unexpected type, since
        // execution continues.
        if(type == null) {
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("remoteMessage type was unexpectedly null"));
        }

        // The equals call on the constant is null-safe. Only "default" messages produce a
        // notification.
        if(TYPE_DEFAULT.equals(type)) {
            MessagingHelper.displayGeneralNotification(getBaseContext(), payload.get("message"), payload.get("url"), null);
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Received unexpected message type: " + type));
        }

    }

    @Override
    public void onNewToken(final String token) {
        // Each refreshed push token is handed to MessagingHelper.
        MessagingHelper.storeToken(getBaseContext(), token);
    }

}
