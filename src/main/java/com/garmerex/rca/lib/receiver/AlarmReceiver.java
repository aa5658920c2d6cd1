package com.garmerex.rca.lib.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.db.ChildRecordDatabase;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.Medication;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a medication reminder when a scheduled alarm fires for a child and one of its medications.
 */
public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Check if the intent has the correct extras - if it does, then look up the child/medication
        // in the database.
        if (intent.hasExtra("index") && intent.hasExtra("medication_index")) {
            // The 0 defaults are never used, because both extras were checked just above.
            int childId = intent.getIntExtra("index", 0);
            long medicationId = intent.getLongExtra("medication_index", 0);

            // The database lookup runs off the main thread. Shutdown still lets the submitted task
            // finish, and the executor is used only once. The broadcast stays open until the task
            // is done, so the process is kept until the reminder is posted.
            final PendingResult pendingResult = goAsync();
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(() -> {
                try {
                    new RetrieveChildAsyncTask(childId, medicationId, context).run();
                } finally {
                    pendingResult.finish();
                }
            });
            executorService.shutdown();
        }
    }

    /**
     * Helper method to create a system notification to alert the parent that the  medication needs to be given.
     * @param context The {@link Context} passed from {@link #onReceive(Context, Intent)}
     * @param child The child record for which the notification is for
     * @param medication The medication that needs to be given
     */
    private static void createNotification(Context context, ChildRecord child, Medication medication) {
        // For a child "Sam" and a medication "Ibuprofen", the text reads "Give Sam Ibuprofen now".
        String notificationText = String.format("Give %s %s now", child.getName(), medication.getName());

        // Create an intent to open the child record screen and store the child id. The activity will be opened when
        // the user clicks on the notification.
        Intent intent = new Intent(context, AddChildRecordActivity.class);
        // Tapping the notification opens AddChildRecordActivity with this child id under the same
        // "index" key.
        intent.putExtra("index", child.getId());

        // Create a notification builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.CHANNEL_ID_DEFAULT);
        // The child id as request code gives each child's reminders their own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, child.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        // Make the notification show the string we created above
        builder.setContentTitle(context.getString(R.string.medication_reminder));
        builder.setTicker(notificationText);
        builder.setContentText(notificationText);

        // Vibration pattern and LED lights
        builder.setVibrate(new long[]{0, 1000, 200, 1000});
        // Red light, 500 ms on and 100 ms off.
        builder.setLights(Color.RED, 500, 100);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(alarmSound);

        builder.setSmallIcon(R.drawable.ic_small_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true); // Dismiss notification when clicked on

        // Notify system to create the notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // A random id keeps several reminders from replacing one another in the shade.
            notificationManager.notify(new Random().nextInt(), builder.build());
        }
    }

    /**
     * Asynchronously fetch a child record by its id. If the record is found, then create
     * a notification for the matching medication if its alarm is enabled.
     */
    static class RetrieveChildAsyncTask implements Runnable {

        private final Context context;

        private long medicationId;
        private int childId;

        RetrieveChildAsyncTask(int childId, long medicationId, Context context) {
            this.medicationId = medicationId;
            this.childId = childId;
            this.context = context;
        }

        @Override
        public void run() {
            // If no child has this id, nothing is shown.
            ChildRecordDatabase db = ChildRecordDatabase.getInstance();
            ChildRecord child = db.childRecordDao().getChildById(childId);
            if (child != null) {
                for (Medication medication : child.getMedications()) {
                    // Only the medication with this id, and only while its alarm is still enabled,
                    // produces a notification.
                    if (medication.getId() == medicationId && medication.isAlarmEnabled()) {
                        createNotification(context, child, medication);
                    }
                }
            }
        }
    }
}
