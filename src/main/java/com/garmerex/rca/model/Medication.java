package com.garmerex.rca.model;

import android.content.Context;

import com.garmerex.rca.lib.util.AlarmTimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Medication implements Serializable {

    private static final long serialVersionUID = -1347246175313403108L;

    /**
     * id of medication
     */
    private long id;

    /**
     * name of medication e.g. paracetamol
     */
    private String name;

    /**
     * dosage e.g. 2 x 500mg tabs
     */
    private String dosage;

    /**
     * frequency of taking i.e. every ___  hours
     */
    private double frequency;

    /**
     * hour having took first dose of the medication
     */
    private int startHour;

    /**
     * minute having took first dose of the medication
     */
    private int startMinute;

    /**
     * other notes about medication e.g. any side effects
     */
    private String notes;

    /**
     * any known administering directions e.g. With food
     */
    private String directions;

    /**
     * whether or not the medication has an alarm schedule associated with it
     */
    private boolean alarmEnabled;

    /**
     * A start hour and minute of -1 mark the first dose as not set.
     */
    public Medication() {
        id = 0;
        name = "";
        dosage = "";
        frequency = 0;
        startHour = -1;
        startMinute = -1;
        notes = "";
        directions = "";
        alarmEnabled = false;
    }

    /**
     * Only cancels the alarm; alarmEnabled is left unchanged.
     */
    public void stopAlarm(Context context) {
        AlarmTimeUtils.cancelAlarm(this, context);
    }

    /**
     * The field order here must match readObject exactly. A null string field makes writeUTF
     * throw.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {

        // write the object
        oos.writeLong(serialVersionUID);
        oos.writeLong(id);
        oos.writeUTF(name);
        oos.writeUTF(dosage);
        oos.writeDouble(frequency);
        oos.writeInt(startHour);
        oos.writeInt(startMinute);
        oos.writeUTF(notes);
        oos.writeUTF(directions);
        oos.writeBoolean(alarmEnabled);
    }

    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException {

        // version marker, not checked
        ois.readLong();
        id = ois.readLong();
        name = ois.readUTF();
        dosage = ois.readUTF();
        frequency = ois.readDouble();
        startHour = ois.readInt();
        startMinute = ois.readInt();
        notes = ois.readUTF();
        directions = ois.readUTF();
        alarmEnabled = ois.readBoolean();
    }

    public JsonElement toJson() {
        // The date, seconds and milliseconds come from now; only the hour and minute are replaced.
        Calendar firstDoseCal = Calendar.getInstance();
        // Calendar is lenient, so the unset -1 values roll back: hour -1 becomes 23:00 the day
        // before, and with minute -1 as well the time is 22:59.
        firstDoseCal.set(Calendar.HOUR_OF_DAY, getStartHour());
        firstDoseCal.set(Calendar.MINUTE, getStartMinute());

        // Epoch seconds, narrowed to int.
        int firstDoseTime = (int) (firstDoseCal.getTimeInMillis() / 1000);

        JsonObject medication = new JsonObject();
        medication.addProperty("alarmStart", firstDoseTime);
        medication.addProperty("directions", getDirections());
        medication.addProperty("dosage", getDosage());
        // Hours to whole seconds; 1.5 gives 5400, and fractions of a second are dropped.
        medication.addProperty("frequency", (long) (getFrequency() * 60 * 60));

        medication.addProperty("name", getName());
        medication.addProperty("notes", getNotes());

        JsonObject alarm = new JsonObject();
        alarm.addProperty("enabled", isAlarmEnabled());

        medication.add("alarm", alarm);

        return medication;
    }
}
