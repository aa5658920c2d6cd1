/*
 * Shares a child record through the Android share sheet. A readable summary goes in the message
 * text, while the full record is serialised to JSON, written to a cache file and attached through
 * a FileProvider URI. share builds the text section by section with CRLF line breaks, then calls
 * getTempFile and sends an ACTION_SEND chooser intent. Any exception while building or sending
 * that intent is shown to the user as a toast.
 */
package com.garmerex.rca.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.model.Allergy;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.EmergencyContact;
import com.garmerex.rca.model.Medication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class ShareChildRecordHelper {

    public static void share(ChildRecord record, Context context) {
        AnalyticsHelper.sharedChildRecord();

        StringBuilder message = new StringBuilder();
        message.append("You have been sent " + record.getName() + "'s child record, for use with the Baby and Child First Aid app by the Example Relief Society.");
        message.append("\r\n\r\nTo install your own copy of the app, visit relief.example/babyandchildapp on your iPhone, iPad or Android device.");
        message.append("\r\n\r\nOpen the file on your mobile device to load the details that have been shared with you into the app.");

        message.append("\r\n\r\n\r\n");

        Calendar dob = Calendar.getInstance();

        dob.setTimeInMillis(record.getDateOfBirth());


        message.append("\r\nName: " + record.getName());

        // Calendar.MONTH is zero-based, hence the + 1. Parts are not zero-padded, so day 5 of
        // month index 2 prints as 5/3/ followed by the year.
        message.append("\r\nDate of birth: ").append(dob.get(Calendar.DAY_OF_MONTH)).append("/").append((dob.get(Calendar.MONTH) + 1)).append("/").append(dob.get(Calendar.YEAR));


        if (record.getContacts().size() > 0) {
            message.append("\r\n\r\nEmergency contacts");
            for (EmergencyContact contact : record.getContacts()) {
                message.append("\r\n").append(contact.getName());

                if (contact.getContactNumbers().size() > 0) {
                    // Only the first of a contact's numbers is shown.
                    message.append(" (").append(contact.getContactNumbers().get(0)).append(")");
                }

                if (!TextUtils.isEmpty(contact.getEmail())) {
                    message.append("\r\nEmail address: ").append(contact.getEmail());
                }

                if (!TextUtils.isEmpty(contact.getAddress())) {
                    message.append("\r\nAddress: ").append(contact.getAddress());
                }
            }
        }

        if (record.getAllergies().size() > 0) {
            message.append("\r\n\r\nAllergies");
            for (Allergy allergy : record.getAllergies()) {
                message.append("\r\n").append(allergy.getName()).append("\r\nSymptoms: ").append(allergy.getSymptoms()).append("\r\nTreatment: ").append(allergy.getTreatment()).append("\r\nNotes: ").append(allergy.getNotes());
            }
        }

        if (record.getMedications().size() > 0) {
            message.append("\r\n\r\nMedications");
            for (Medication medication : record.getMedications()) {
                message.append("\r\n").append(medication.getName()).append(" (").append(medication.getDosage()).append(") ").append(medication.getNotes());

                if (medication.getFrequency() > 0) {
                    // A frequency of exactly 0.5 prints as "half"; any other value is floored, so
                    // 2.5 prints as "every 2 hours".
                    message.append("\r\nFrequency: every ").append((medication.getFrequency() == 0.5 ? "half" : (int) Math.floor(medication.getFrequency()))).append(" hours").append("\r\nStart time: ");
                    // The hour is unpadded and the minute is left-padded to two digits with padTo,
                    // so hour 9 and minute 5 give "9:05".
                    message.append(medication.getStartHour()).append(":").append(StringUtils.padTo("" + medication.getStartMinute(), 2, "0", true));
                }
            }
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Read permission on the URI lets the receiving app open the attached file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile needs a FileProvider registered under this authority, the package name
            // plus ".provider". The file name carries the record's name and the .cbfarecord
            // extension.
            Uri recordFileUri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    getTempFile(context, "record_" + record.getName() + ".cbfarecord", record.toJson().toString()));
            intent.putExtra(Intent.EXTRA_STREAM, recordFileUri);
            intent.putExtra(Intent.EXTRA_SUBJECT, record.getName() + "'s child record");
            intent.putExtra(Intent.EXTRA_TEXT, message.toString());
            intent.setType("x-application/cbfarecord");
            context.startActivity(Intent.createChooser(intent, "Share image via..."));
        } catch (Exception e) {
            Toast.makeText(context, "Failed to load the child record", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Writes content to fileName inside a "Baby and Child First Aid" folder of the external cache
     * directory. It creates the folder when missing and replaces any file of that name. Returns
     * null if writing throws IOException.
     */
    private static File getTempFile(Context context, String fileName, String content) {
        File file = null;
        try {

            File cacheDir = new File(context.getExternalCacheDir(), "Baby and Child First Aid");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            file = new File(cacheDir, fileName);
            try (FileWriter fw = new FileWriter(file)) {
                fw.append(content);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }
}
