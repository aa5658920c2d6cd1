package com.garmerex.rca.lib.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.receiver.AlarmReceiver;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.Medication;

import java.util.Calendar;

/**
 * AlarmTimeUtils is a helper class that generates the alarm times for any given medication based
 * on the current time and the frequency set for that medication. Alarms are fired every X hours
 * where X is the frequency of that medication. This can be fractional as well as whole. In the UI
 * this is represented as every hour or every half an hour (0.5, 1, 2, 3, etc...)
 */
public class AlarmTimeUtils {

    /**
     * Generates the next alarm time
     *
     * @param medication The medication to pull frequency from
     * @return The next time this alarm will be set to
     */
    public static Calendar getNextAlarmTime(Medication medication) {
        // Today at the start hour and minute; seconds stay as they are now. The start time may be
        // later than now, giving a negative difference.
        Calendar base = Calendar.getInstance();
        base.set(Calendar.HOUR_OF_DAY, medication.getStartHour());
        base.set(Calendar.MINUTE, medication.getStartMinute());

        long baseTime = base.getTimeInMillis();
        long currentTime = System.currentTimeMillis();
        double timeDifference = currentTime - baseTime;
        double nextAlarm = (timeDifference / (medication.getFrequency() * 60 * 60 * 1000)) + 1; // + 1 to ensure we get the NEXT time not the last or current
        // Delay is (1 − fractional part) of a period. Start 08:00, every 3 h, now 09:00: 1/3 + 1 =
        // 1.333, so 0.667 × 3 h = 2 h, giving 11:00. Now 07:00: −1/3 + 1 = 0.667, so 0.333 × 3 h =
        // 1 h, giving 08:00. Exactly on a slot gives a whole period.
        double alarmPosition = 1 - (nextAlarm - Math.floor(nextAlarm));
        long alarmDelay = (long) (alarmPosition * medication.getFrequency() * 60 * 60 * 1000);

        // Double.MAX_VALUE frequency fires one minute from now instead.
        if (medication.getFrequency() == Double.MAX_VALUE) {
            alarmDelay = DateUtils.MINUTE_IN_MILLIS;
        }

        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(System.currentTimeMillis() + alarmDelay);
        // Truncated to the whole minute after adding the delay.
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        return alarmTime;
    }

    public static Calendar getLastAlarmTime(Medication medication) {
        Calendar nextAlarm = getNextAlarmTime(medication);
        Calendar previousAlarm = Calendar.getInstance();
        // One period before the next alarm.
        previousAlarm.setTimeInMillis((long)(nextAlarm.getTimeInMillis() - (medication.getFrequency() * 60 * 60 * 1000)));

        return previousAlarm;
    }

    public static Calendar getStartAlarmTime(Medication medication) {
        Calendar base = Calendar.getInstance();
        base.set(Calendar.HOUR_OF_DAY, medication.getStartHour());
        base.set(Calendar.MINUTE, medication.getStartMinute());

        return base;
    }

    /**
     * Generates the length of time before an alarm repeats
     *
     * @param medication The medication to pull frequency from
     * @return The time in milliseconds before the alarm repeats
     */
    public static long getRepeatAlarmTime(Medication medication) {
        return (long) (medication.getFrequency() * Constants.HOUR_IN_MIL);
    }

    public static void updateAlarm(Medication medication, ChildRecord record, Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_UPDATE_CURRENT replaces these extras on an existing matching PendingIntent.
        intent.putExtra("medication_index", medication.getId());
        intent.putExtra("index", record.getId());

        PendingIntent pintent = PendingIntent.getBroadcast(
                context,
                (int) (medication.getId() / 1000),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarm != null) {
            // A start hour or minute of -1 or below, a disabled alarm, or a frequency of zero or
            // less cancels instead of scheduling.
            if (!medication.isAlarmEnabled() || medication.getFrequency() <= 0 || medication.getStartHour() <= -1 || medication.getStartMinute() <= -1) {
                alarm.cancel(pintent);
            } else {
                // Inexact repeating alarms may be delivered later than the requested time.
                alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, getNextAlarmTime(medication).getTimeInMillis(), getRepeatAlarmTime(medication), pintent);
            }
        }
    }

    public static void cancelAlarm(Medication medication, Context context) {
        // Extras are left out because PendingIntent matching ignores them.
        Intent intent = new Intent(context, AlarmReceiver.class);

        PendingIntent pintent = PendingIntent.getBroadcast(
                context,
                (int) (medication.getId() / 1000),
                intent,
                PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarm != null) {
            alarm.cancel(pintent);
        }

    }

}
