/*
 * Imports a child record from a shared file in three stages. It asks the user to confirm, reads
 * the file's JSON into a ChildRecord with its medications, contacts and allergies, and inserts
 * that record through ChildRecordViewModel. It then waits for the database to return the inserted
 * row by name and date of birth, and opens AddChildRecordActivity with that row's id. Any failure
 * along the way ends the activity with an error toast.
 */
package com.garmerex.rca.bcfa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.lib.db.ChildRecordViewModel;
import com.garmerex.rca.model.Allergy;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.ContactType;
import com.garmerex.rca.model.EmergencyContact;
import com.garmerex.rca.model.Medication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Activity to handle loading of CRF files (children record files) that were shared from other users
 * This will import the child record in to the db
 */

public class RecordFileLoaderActivity extends AppCompatActivity {
    /**
     * Nothing is read until the user answers the dialog, so the incoming intent data is only
     * opened after the user confirms.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Confirm to import file
        new AlertDialog.Builder(this)
                .setTitle(R.string.import_child)
                .setMessage(R.string.import_child_record)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // Declining closes the activity without touching the file or the database.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish(); // Dismiss if no
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    // Accepting runs the whole import on this callback's thread.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        importChildRecordFromFile(); // Import record from file
                    }
                })
                .show();
    }

    /**
     * Imports a child's record from an incoming file intent, and inserts into the database
     * and opens record to be viewed.
     */
    void importChildRecordFromFile() {
        // The intent's data URI is the shared file; try-with-resources closes the stream whether
        // parsing succeeds or throws.
        try (InputStream inputStream = getContentResolver().openInputStream(getIntent().getData())) {
            ByteArrayOutputStream fileBuilder = new ByteArrayOutputStream();

            byte[] buffer = new byte[8 * 1024];
            int bytesRead;
            // The whole file is read into memory in 8 KB chunks, then decoded at once before it is
            // parsed.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileBuilder.write(buffer, 0, bytesRead);
            }

            //Parse string into JSON object
            JsonElement jsonElement = JsonParser.parseString(fileBuilder.toString());
            // Throws unless the top level is a JSON object, for example if the file holds an
            // array.
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            //Parse basic data to Children record object
            ChildRecord childRecord = new ChildRecord();
            // The file stores date of birth in seconds and the record uses milliseconds, so 1000
            // becomes 1000000. A missing "dob" or "name" key makes get return null, and the
            // resulting exception aborts the import.
            childRecord.setDateOfBirth(jsonObject.get("dob").getAsLong()*1000);
            childRecord.setName(jsonObject.get("name").getAsString());

            //Parse medications and insert list
            List<Medication> medications = new ArrayList<>();
            // The medication list is optional; an absent key or an explicit JSON null leaves the
            // record with no medications.
            if (jsonObject.has("medication") && jsonObject.get("medication") != JsonNull.INSTANCE) {
                JsonArray medicationsArray = jsonObject.get("medication").getAsJsonArray();
                for (JsonElement medicationElement : medicationsArray) {
                    Medication medication = new Medication();

                    // Default to no alarm
                    medication.setAlarmEnabled(false);

                    JsonObject medicationObject = medicationElement.getAsJsonObject();

                    //Set medication id
                    medication.setId(new Random().nextLong());
                    // Here each key must be present even if its value is null. get returns null
                    // for an absent key, and calling isJsonNull on it throws, which aborts the
                    // whole import.
                    if(!medicationObject.get("directions").isJsonNull()) {
                        medication.setDirections(medicationObject.get("directions").getAsString());
                    }
                    if(!medicationObject.get("dosage").isJsonNull()) {
                        medication.setDosage(medicationObject.get("dosage").getAsString());
                    }
                    if(!medicationObject.get("name").isJsonNull()) {
                        medication.setName(medicationObject.get("name").getAsString());
                    }
                    if(!medicationObject.get("notes").isJsonNull()) {
                        medication.setNotes(medicationObject.get("notes").getAsString());
                    }
                    // The file stores frequency in seconds, and dividing by 60 twice gives hours,
                    // so 5400 becomes 1.5.
                    if(!medicationObject.get("frequency").isJsonNull()) {
                        // Freq is stored in hours in the new medication object
                        medication.setFrequency((medicationObject.get("frequency").getAsLong()/60.0)/60.0);
                    }
                    // Add the medication to the list
                    medications.add(medication);
                }
                childRecord.getMedications().addAll(medications);
            }

            //Parse contacts into contacts list
            List<EmergencyContact> contacts = new ArrayList<>();
            // Contacts follow the same optional rule as medications, but each field inside a
            // contact may be missing or null and is simply skipped.
            if (jsonObject.has("contacts") && jsonObject.get("contacts") != JsonNull.INSTANCE) {
                JsonArray contactsArray = jsonObject.get("contacts").getAsJsonArray();
                for (JsonElement contactElement : contactsArray) {
                    EmergencyContact contact = new EmergencyContact();
                    // The file carries no contact type; shared contacts come in as emergency contacts.
                    contact.setContactType(ContactType.EMERGENCY);
                    // The id is the current time in whole seconds as text, so 1700000000123 ms
                    // gives "1700000000". Contacts built within the same second get the same id.
                    contact.setContactId((System.currentTimeMillis()/1000)+"");
                    if(contactElement.getAsJsonObject().has("address") && contactElement.getAsJsonObject().get("address") != JsonNull.INSTANCE) { contact.setAddress(contactElement.getAsJsonObject().get("address").getAsString()); }
                    if(contactElement.getAsJsonObject().has("email") && contactElement.getAsJsonObject().get("email") != JsonNull.INSTANCE) { contact.setEmail(contactElement.getAsJsonObject().get("email").getAsString());}
                    if(contactElement.getAsJsonObject().has("name") && contactElement.getAsJsonObject().get("name") != JsonNull.INSTANCE) { contact.setName(contactElement.getAsJsonObject().get("name").getAsString());}
                    // The file carries a single number per contact, so it becomes a one-element
                    // list that is appended to the contact's numbers.
                    if(contactElement.getAsJsonObject().has("number") && contactElement.getAsJsonObject().get("number") !=  JsonNull.INSTANCE) {
                        String number = contactElement.getAsJsonObject().get("number").getAsString();
                        List<String> contactNumbers = new ArrayList<>();
                        contactNumbers.add(number);

                        contact.getContactNumbers().addAll(contactNumbers);
                    }
                    contacts.add(contact);
                }
                childRecord.getContacts().addAll(contacts);
            }

            //Parse allergy information.
            List<Allergy> allergies = new ArrayList<>();
            if (jsonObject.has("allergies") && jsonObject.get("allergies") != JsonNull.INSTANCE) {
                JsonArray allergiesArray = jsonObject.get("allergies").getAsJsonArray();
                for (JsonElement allergyElement : allergiesArray) {
                    Allergy allergy = new Allergy();
                    // Unlike medications, an allergy keeps the id from the file when one is given;
                    // otherwise the id is left at whatever Allergy sets by default.
                    if(allergyElement.getAsJsonObject().has("id") && allergyElement.getAsJsonObject().get("id") != JsonNull.INSTANCE) { allergy.setId(allergyElement.getAsJsonObject().get("id").getAsLong()); }
                    if(allergyElement.getAsJsonObject().has("symptoms") && allergyElement.getAsJsonObject().get("symptoms") != JsonNull.INSTANCE) { allergy.setSymptoms(allergyElement.getAsJsonObject().get("symptoms").getAsString()); }
                    if(allergyElement.getAsJsonObject().has("treatment") && allergyElement.getAsJsonObject().get("treatment") != JsonNull.INSTANCE) { allergy.setTreatment(allergyElement.getAsJsonObject().get("treatment").getAsString()); }
                    if(allergyElement.getAsJsonObject().has("notes") && allergyElement.getAsJsonObject().get("notes") != JsonNull.INSTANCE) { allergy.setNotes(allergyElement.getAsJsonObject().get("notes").getAsString()); }
                    if(allergyElement.getAsJsonObject().has("name") && allergyElement.getAsJsonObject().get("name") != JsonNull.INSTANCE) { allergy.setName(allergyElement.getAsJsonObject().get("name").getAsString());  }

                    allergies.add(allergy);

                }
                childRecord.getAllergies().addAll(allergies);
            }

            //Insert all into DB
            ChildRecordViewModel childRecordViewModel = new ViewModelProvider(this).get(ChildRecordViewModel.class);
            // The insert does not return the new row's id, so the observer below looks the record
            // up by name and date of birth.
            childRecordViewModel.insert(childRecord);


            //Observe the inserted child record to get its id
            childRecordViewModel.getChildWithNameAndBirthDate(childRecord.getName(), childRecord.getDateOfBirth()).observe(this, new Observer<ChildRecord>() {
                // The parameter shadows the record built above and holds the row read back from
                // the database, including its assigned id.
                @Override
                public void onChanged(ChildRecord childRecord) {
                    // A null result means the row is not visible yet, so the observer keeps
                    // waiting for a later change instead of finishing.
                    if (childRecord!=null){
                        Toast.makeText(getApplicationContext(),"Successfully imported record",Toast.LENGTH_SHORT).show();
                        Intent goToChildRecordScreen = new Intent(getApplicationContext(), AddChildRecordActivity.class);
                        // AddChildRecordActivity receives the database id under "index", and the
                        // "import" flag marks it as opened from an import.
                        goToChildRecordScreen.putExtra("index", childRecord.getId()); //Index of child inserted
                        goToChildRecordScreen.putExtra("import", true);
                        startActivity(goToChildRecordScreen);
                        finish();
                    }


                }
            });

        }
        catch (Exception ex) {
            // Any exception from reading, parsing or inserting ends here: the user sees a failure
            // toast, the activity closes, and the exception is sent to Crashlytics.
            Toast.makeText(getApplicationContext(), "Failed to import the record", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
            finish();

            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
