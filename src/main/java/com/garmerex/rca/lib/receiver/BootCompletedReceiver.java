package com.garmerex.rca.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmerex.rca.lib.db.ChildRecordDatabase;
import com.garmerex.rca.lib.util.AlarmTimeUtils;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.Medication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reschedules every medication alarm from the database whenever this broadcast is received.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This manager will be responsible for creating and submitting tasks to its thread pool
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // Run this asynchronously to prevent blocking the UI thread. The broadcast stays open
        // until the task is done, so the process is kept until every alarm is set.
        final PendingResult pendingResult = goAsync();
        executorService.submit(() -> {
            try {
                new RetrieveChildrenAsyncTask(context).run();
            } finally {
                pendingResult.finish();
            }
        });

        // Remember to call this to prevent memory leaks
        executorService.shutdown();
    }

    /**
     * Asynchronously retrieve all children stored in the database. If this returns
     * anything, then call {@link AlarmTimeUtils#updateAlarm(Medication, ChildRecord, Context)}
     * to schedule notifications for the next dosage. Otherwise, do nothing as it is unnecessary.
     */
    static class RetrieveChildrenAsyncTask implements Runnable {

        private final Context context;

        /**
         * Construct a new {@link RetrieveChildrenAsyncTask} using the given attributes.
         * @param context The context to pass through into {@link AlarmTimeUtils#updateAlarm(Medication, ChildRecord, Context)}
         */
        public RetrieveChildrenAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            ChildRecordDatabase db = ChildRecordDatabase.getInstance();

            // Every medication of every stored child is passed on, enabled or not. An empty table
            // schedules nothing.
            for (ChildRecord child : db.childRecordDao().getChildren()) {
                for (Medication medication : child.getMedications()) {
                    // It is left to updateAlarm to decide whether and when each medication's next
                    // alarm is set.
                    AlarmTimeUtils.updateAlarm(medication, child, context);
                }
            }
        }
    }
}
