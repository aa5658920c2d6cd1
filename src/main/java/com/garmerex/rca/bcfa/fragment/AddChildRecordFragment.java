/*
 * Edits one child record held by the hosting AddChildRecordActivity, writing every change straight
 * into context.childRecord and handing save, discard and delete to that activity. setViewData
 * fills the name, date of birth and image. It also rebuilds the allergy, medication, emergency and
 * GP rows, and it runs again after each change to a list. Tapping a row opens an editor fragment
 * in add_child_fragment with the row's list index, and a long press offers deletion. Contacts come
 * from the system picker, read by getContactInfo, or from CreateContactFragment, and
 * lastContactType records which list the next contact joins. Photo picking and its permission are
 * passed to CameraHelper.
 */
package com.garmerex.rca.bcfa.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.bcfa.databinding.FragmentAddChildRecordBinding;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.camera.CameraHelper;
import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.lib.util.ShareChildRecordHelper;
import com.garmerex.rca.model.Allergy;
import com.garmerex.rca.model.ContactType;
import com.garmerex.rca.model.EmergencyContact;
import com.garmerex.rca.model.Medication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import timber.log.Timber;

/**
 * Serves as the click, long-click and date-set listener for its own views, so each callback sorts
 * events by view id.
 */
public class AddChildRecordFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, View.OnLongClickListener {

    private FragmentAddChildRecordBinding binding;
    /**
     * The host activity, whose childRecord is read and written throughout; onAttach casts to it,
     * so attaching to any other activity throws ClassCastException.
     */
    private AddChildRecordActivity context;

    /**
     * Set in onClick before the permission request or dialog, then read when a picked contact
     * returns, so it must outlive those asynchronous steps.
     */
    private ContactType lastContactType;
    private CameraHelper camera;

    public AddChildRecordFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (AddChildRecordActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is built before state is restored so that onRestoreInstanceState has an
        // object to restore into.
        camera = new CameraHelper(this);
        if(savedInstanceState != null) {
            camera.onRestoreInstanceState(savedInstanceState);
            lastContactType = (ContactType) savedInstanceState.getSerializable("lastContactType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for a photo or contact pick still open when the fragment is recreated
        camera.onSaveInstanceState(outState);
        outState.putSerializable("lastContactType", lastContactType);
    }

    /**
     * Safe to call again after any change to the record, because each container is trimmed back to
     * its fixed children before its rows are rebuilt.
     */
    private void setViewData() {
        binding.dob.setOnClickListener(this);
        binding.uploadImage.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.addAllergy.setOnClickListener(this);
        binding.addMedication.setOnClickListener(this);
        binding.addContact.setOnClickListener(this);
        binding.addGp.setOnClickListener(this);
        binding.shareRecord.setOnClickListener(this);
        binding.deleteRecord.setOnClickListener(this);
        binding.header.save.setOnClickListener(this);
        binding.header.close.setOnClickListener(this);

        setHeaderImage();

        // Name text field.
        binding.name.setText(context.childRecord.getName());
        // Every edit is copied into the record's name at once, so the name is current even if
        // validate never runs.
        binding.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                context.childRecord.setName(editable.toString());
            }
        });

        // DOB field.
        Calendar calendar = Calendar.getInstance();
        // With no stored date of birth the field defaults to six years before today.
        calendar.add(Calendar.YEAR, -6);
        if (context.childRecord.getDateOfBirth() > 0) {
            calendar.setTimeInMillis(context.childRecord.getDateOfBirth());
        }
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        binding.dob.setText(dateFormat.format(calendar.getTime()));
        // The shown date is written back, so a record opened without a date of birth now holds the
        // six-year default.
        context.childRecord.setDateOfBirth(calendar.getTimeInMillis());

        // Allergies.
        binding.allergyContainer.removeViews(1, binding.allergyContainer.getChildCount() - 2);
        for(int i = 0; i < context.childRecord.getAllergies().size(); i++) {
            Allergy allergy = context.childRecord.getAllergies().get(i);
            View v = LayoutInflater.from(context).inflate(R.layout.toolkit_record_row, binding.allergyContainer, false);
            TextView allergyName = v.findViewById(R.id.row_header);
            allergyName.setText(allergy.getName());
            TextView symptom = v.findViewById(R.id.row_sub_header);
            symptom.setText(allergy.getSymptoms());
            // Each row is inserted at position 1, just below the first child, so later items
            // appear above earlier ones and item 0 ends up lowest.
            binding.allergyContainer.addView(v, 1);
            // The list index is packed into the low bits of the id, and onClick and onLongClick
            // recover it with XOR. For example, index 3 gives mask | 3, and (mask | 3) ^ mask
            // gives 3 back, as long as the index fits in the bits the mask leaves clear.
            v.setId(Constants.ALLERGY_ID_MASK | i);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        // Medications.
        binding.medicationContainer.removeViews(1, binding.medicationContainer.getChildCount() - 2);
        for(int i = 0; i < context.childRecord.getMedications().size(); i++) {
            Medication medication = context.childRecord.getMedications().get(i);
            View v = LayoutInflater.from(context).inflate(R.layout.toolkit_record_row, binding.medicationContainer, false);
            TextView medicationName = v.findViewById(R.id.row_header);
            medicationName.setText(medication.getName());
            TextView medicationDosage = v.findViewById(R.id.row_sub_header);
            medicationDosage.setText(medication.getDosage());
            binding.medicationContainer.addView(v, 1);
            // Medication rows use their own mask, so the same index can appear in several lists
            // without the ids colliding.
            v.setId(0xfc280000 | i);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        // Emergency contacts.
        binding.emergencyContainer.removeViews(1, binding.emergencyContainer.getChildCount() - 2);
        // The loop runs over the whole contacts list and skips other types, so i stays an index
        // into getContacts() and can be used there directly.
        for(int i = 0; i < context.childRecord.getContacts().size(); i++) {
            EmergencyContact contact = context.childRecord.getContacts().get(i);
            if(contact.getContactType() != ContactType.EMERGENCY) {
                continue;
            }
            View v = LayoutInflater.from(context).inflate(R.layout.toolkit_record_row, binding.emergencyContainer, false);
            TextView contactName = v.findViewById(R.id.row_header);
            contactName.setText(contact.getName());
            TextView contactNumber = v.findViewById(R.id.row_sub_header);
            // Only the first contact number is shown, and none for a contact without numbers.
            contactNumber.setText(contact.getContactNumbers().isEmpty() ? "" : contact.getContactNumbers().get(0));
            binding.emergencyContainer.addView(v, 1);
            // Each emergency row's id packs i, the contact's position in the full contacts list,
            // not its position among the emergency rows.
            v.setId(0xfe140000 | i);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        // GP contacts.
        binding.gpContainer.removeViews(1, binding.gpContainer.getChildCount() - 2);
        // Walks the same shared contacts list as the emergency loop and keeps only GP entries.
        for(int i = 0; i < context.childRecord.getContacts().size(); i++) {
            EmergencyContact contact = context.childRecord.getContacts().get(i);
            if(contact.getContactType() != ContactType.GP) {
                continue;
            }
            View v = LayoutInflater.from(context).inflate(R.layout.toolkit_record_row, binding.gpContainer, false);
            TextView contactName = v.findViewById(R.id.row_header);
            contactName.setText(contact.getName());
            TextView contactNumber = v.findViewById(R.id.row_sub_header);
            contactNumber.setText(contact.getContactNumbers().isEmpty() ? "" : contact.getContactNumbers().get(0));
            binding.gpContainer.addView(v, 1);
            // GP rows share the emergency mask, so both kinds reach the same click and long-press
            // branches. The packed index points into the shared contacts list, and the contact's
            // own type is passed on when it is edited.
            v.setId(0xfe140000 | i);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before setViewData, which reads and fills its views.
        binding = FragmentAddChildRecordBinding.inflate(inflater, container, false);
        setViewData();
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for all requests, including the camera's.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        // These are the camera helper's requests. The photo URI is read only after the
        // helper has handled the result.
        if(requestCode == CameraHelper.MEDIA_CAMERA || requestCode == CameraHelper.MEDIA_GALLERY) {
            camera.onActivityResult(requestCode, resultCode, data);
            context.childRecord.setImageURI(camera.getPhotoUri().toString());
            setHeaderImage();
        } else if(requestCode == Constants.CONTACT_PHONE_REQUEST) {
            EmergencyContact contact = getContactInfo(data);
            if(contact != null) {
                // lastContactType was set when the add button was tapped, and comes back with the
                // saved state if the fragment is recreated while the picker is open.
                contact.setContactType(lastContactType);
                AnalyticsHelper.addedChildRecordEmergencyContact();
                // With an "index" extra the contact at that position is replaced; without one the
                // contact is added to the end of the list.
                if (data.hasExtra("index")) {
                    context.childRecord.getContacts().set(data.getIntExtra("index", 0), contact);
                } else {
                    context.childRecord.getContacts().add(contact);
                }
                // Rebuilds the rows so the new contact shows in the list that matches its type.
                setViewData();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The contacts permission request from onClick. A grant goes straight on to the
        // add-contact dialog, and a denial does nothing.
        if(requestCode == Constants.READ_CONTACTS_PERMISSIONS_REQUEST) {
            // grantResults can be empty when the permission request is interrupted, hence the
            // length check.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showContactDialog();
            }
        } else if(requestCode == Constants.REQUEST_PERMISSIONS_CODE_WRITE_STORAGE) {
            // The share permission asked for in onClick; a grant goes straight on to the share.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ShareChildRecordHelper.share(context.childRecord, context);
            }
        } else {
            // Any other code is taken to be the camera helper's own request and is passed on to
            // it.
            camera.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker gives a zero-based month, the same convention as GregorianCalendar, so it is
        // passed on unchanged, and the time is local midnight.
        GregorianCalendar c = new GregorianCalendar(year, month, day);
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        binding.dob.setText(dateFormat.format(c.getTime()));
        // The record stores the date of birth as epoch milliseconds.
        context.childRecord.setDateOfBirth(c.getTimeInMillis());
    }

    @Override
    public void onClick(View view) {
        // The picker opens on the stored date of birth, or thirteen years before today when none
        // is stored.
        if (view.getId() == R.id.dob) {
            GregorianCalendar c = new GregorianCalendar();
            if (context.childRecord.getDateOfBirth() <= 0) {
                c.add(Calendar.YEAR, -13);
            } else {
                c.setTimeInMillis(context.childRecord.getDateOfBirth());
            }
            // Calendar.MONTH is zero-based, as the dialog expects.
            new DatePickerDialog(context, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if (view.getId() == R.id.upload_image || view.getId() == R.id.avatar_image) {
            camera.retrievePhoto();
        } else if(view.getId() == R.id.add_allergy) {
            // A null allergy with index -1 opens the editor for a new entry.
            AllergyFragment fragment = AllergyFragment.newInstance(null, -1);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.add_child_fragment, fragment)
                    .addToBackStack(null)
                    .commit();
        } else if(view.getId() == R.id.add_medication) {
            MedicationFragment fragment = MedicationFragment.newInstance(null, -1);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.add_child_fragment, fragment)
                    .addToBackStack(null)
                    .commit();
        } else if(view.getId() == R.id.add_contact || view.getId() == R.id.add_gp) {
            // The type is chosen before any permission request, so it is still known when the
            // grant arrives or the picker returns.
            lastContactType = view.getId() == R.id.add_contact ? ContactType.EMERGENCY : ContactType.GP;
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.READ_CONTACTS_PERMISSIONS_REQUEST);
            } else {
                showContactDialog();
            }
        } else if((view.getId() & Constants.ALLERGY_ID_MASK) == Constants.ALLERGY_ID_MASK) {
            int index = view.getId() ^ Constants.ALLERGY_ID_MASK;
            AllergyFragment fragment = AllergyFragment.newInstance(context.childRecord.getAllergies().get(index), index);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.add_child_fragment, fragment)
                    .addToBackStack(null)
                    .commit();
        } else if((view.getId() & 0xfe140000) == 0xfe140000) {
            int index = view.getId() ^ 0xfe140000;
            // The index is a position in the full contacts list, so both emergency and GP rows
            // resolve to the right contact.
            EmergencyContact contact = context.childRecord.getContacts().get(index);
            CreateContactFragment fragment = CreateContactFragment.newInstance(contact, index, contact.getContactType());
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.add_child_fragment, fragment)
                    .addToBackStack(null)
                    .commit();
        } else if((view.getId() & 0xfc280000) == 0xfc280000) {
            int index = view.getId() ^ 0xfc280000;
            MedicationFragment fragment = MedicationFragment.newInstance(context.childRecord.getMedications().get(index), index);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.add_child_fragment, fragment)
                    .addToBackStack(null)
                    .commit();
        } else if(view.getId() == R.id.delete_record) {
            context.deleteRecord();
        } else if(view.getId() == R.id.share_record) {
            // The share permission comes from CameraHelper; a missing grant is requested here, and
            // the share goes on in onRequestPermissionsResult.
            String permission = CameraHelper.getMediaPermission();
            if(ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                ShareChildRecordHelper.share(context.childRecord, context);
            } else {
                requestPermissions(new String[]{permission}, Constants.REQUEST_PERMISSIONS_CODE_WRITE_STORAGE);
            }
        }
        // A separate check, made for every click after the branches above, that passes the
        // header's save and close buttons to the activity.
        if (view.getId() == R.id.save) {
            context.save();
        } else if (view.getId() == R.id.close) {
            context.showDiscardChanges();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Each long-press branch captures the row's index when its dialog is built and decodes it
        // the same way as onClick.
        if((v.getId() & 0xfe140000) == 0xfe140000) {
            int index = v.getId() ^ 0xfe140000;
            new AlertDialog.Builder(context)
                    .setTitle(R.string.select_option)
                    .setItems(new CharSequence[]{getString(R.string.delete)}, (dialogInterface, i) -> {
                        if(i == 0) {
                            // After the removal, setViewData gives the remaining rows fresh ids
                            // that match their new positions.
                            context.childRecord.getContacts().remove(index);
                            setViewData();
                        }
                    })
                    .show();
            return true;
        } else if((v.getId() & Constants.ALLERGY_ID_MASK) == Constants.ALLERGY_ID_MASK) {
            int index = v.getId() ^ Constants.ALLERGY_ID_MASK;
            new AlertDialog.Builder(context)
                    .setTitle(R.string.select_option)
                    .setItems(new CharSequence[]{getString(R.string.delete)}, (dialogInterface, i) -> {
                        if(i == 0) {
                            context.childRecord.getAllergies().remove(index);
                            setViewData();
                        }
                    })
                    .show();
            return  true;
        } else if((v.getId() & 0xfc280000) == 0xfc280000) {
            int index = v.getId() ^ 0xfc280000;
            new AlertDialog.Builder(context)
                    .setTitle(R.string.select_option)
                    .setItems(new CharSequence[] { getString(R.string.delete) }, (dialogInterface, i) -> {
                        if(i == 0) {
                            // The alarm is stopped first, while the medication can still be
                            // reached by its index.
                            context.childRecord.getMedications().get(index).stopAlarm(context);
                            context.childRecord.getMedications().remove(index);
                            setViewData();
                        }
                    })
                    .show();
            return true;
        }
        // Returning false for any other view leaves the long press unconsumed.
        return false;
    }

    /**
     * Offers two ways to add a contact: pick one from the device, or create one by hand.
     */
    private void showContactDialog() {
        CharSequence[] options = new CharSequence[]{
                getString(R.string.select_from_contact),
                getString(R.string.create_contact)
        };

        new AlertDialog.Builder(context)
                .setTitle(R.string.add_contact)
                .setItems(options, (dialogInterface, i) -> {
                    if(i == 0) {
                        Intent contactIntent = new Intent(Intent.ACTION_PICK);
                        contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                        // The picked contact URI comes back in onActivityResult.
                        startActivityForResult(contactIntent, Constants.CONTACT_PHONE_REQUEST);
                    } else if(i == 1) {
                        // Index -1 marks a new contact, and lastContactType chooses the list it
                        // joins.
                        CreateContactFragment contactFragment = CreateContactFragment.newInstance(null, -1, lastContactType);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.add_child_fragment, contactFragment)
                                .addToBackStack(null)
                                .commit();
                    }
                })
                .show();
    }

    private void setHeaderImage() {
        // getImageURI must not be null; an empty URI skips loading and leaves the avatar view as
        // it is.
        if (!context.childRecord.getImageURI().isEmpty()) {
            // Any error from the image loader is printed and ignored, so a bad URI does not stop
            // the view from being filled.
            try {
                ImageLoader.getInstance().displayImage(context.childRecord.getImageURI(), binding.avatarImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private @Nullable EmergencyContact getContactInfo(Intent data) {
        // Returns null when the picker sent no intent or no contact URI.
        if (data == null || data.getData() == null) {
            return null;
        }
        // Queries the picked contact's URI for all columns, and try-with-resources closes the
        // cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(data.getData(), null, null, null, null)) {
            if(cursor == null) {
                return null;
            }
            // Only the first row is used; a cursor with no rows falls through to the final null.
            if(cursor.moveToNext()) {
                EmergencyContact contact = new EmergencyContact();
                // This id selects the email, postal and phone rows in the three queries below.
                String id = cursor.getString(cursor.getColumnIndex(Phone._ID));
                contact.setContactId(id);
                String name = cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
                contact.setName(name);
                try (Cursor emailCursor = context.getContentResolver().query(
                        Email.CONTENT_URI, null, Email.CONTACT_ID + " = ?",
                        new String[]{id}, null)) {
                    // Only the first email row is kept.
                    if(emailCursor != null && emailCursor.moveToNext()) {
                        String email = emailCursor.getString(emailCursor.getColumnIndex(Email.DATA));
                        contact.setEmail(email);
                        emailCursor.close();
                    }
                    try (Cursor addressCursor = context.getContentResolver().query(
                            StructuredPostal.CONTENT_URI, null, StructuredPostal.CONTACT_ID + " = ?",
                            new String[]{id}, null)) {
                        if(addressCursor != null) {
                            int formattedAddress = addressCursor.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS);
                            int type = addressCursor.getColumnIndex(StructuredPostal.TYPE);
                            int street = addressCursor.getColumnIndex(StructuredPostal.STREET);

                            String address = "";

                            // Only the last postal row is kept.
                            while(addressCursor.moveToNext()) {
                                // Each postal row overwrites the last, joining the formatted
                                // address, the numeric type and the street with no separator, so a
                                // row with formatted address A, type 1 and street S gives "A1S".
                                address = addressCursor.getString(formattedAddress)
                                        + String.valueOf(addressCursor.getInt(type))
                                        + addressCursor.getString(street);
                            }
                            // The address is set to an empty string when the contact has no postal
                            // rows.
                            contact.setAddress(address);
                            addressCursor.close();
                        }
                    }
                    // The phone table is queried only when the picked contact reports a phone
                    // number as "1".
                    String has_number = cursor.getString(cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER));
                    if (has_number.equalsIgnoreCase("1")) {
                        try (Cursor phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
                            if (phoneCursor != null) {
                                // Every number is added in cursor order; the list rows show only
                                // the first.
                                while (phoneCursor.moveToNext()) {
                                    String contactNumber = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                                    contact.getContactNumbers().add(contactNumber);
                                }
                                phoneCursor.close();
                            }
                        }
                    }
                }
                return contact;
            }
        }  catch (Exception e) {
            // Any failure is logged and reported to Crashlytics, and the method then returns null,
            // so no contact is added.
            Timber.e(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }

    /**
     * Checks the name field and then the date field, flags and toasts only the first empty one,
     * and returns false. On success it clears the date error and copies the name into the record.
     */
    public boolean validate() {
        if(TextUtils.isEmpty(binding.name.getText())) {
            binding.name.setError("Name is required");
            Toast.makeText(context, "Name of child is required", Toast.LENGTH_SHORT).show();
            return false;
        } else if(TextUtils.isEmpty(binding.dob.getText())) {
            binding.dob.setError("DOB is required");
            Toast.makeText(context, "Date of birth is required", Toast.LENGTH_SHORT).show();
            return false;
        }
        binding.dob.setError(null);
        context.childRecord.setName(binding.name.getText().toString());
        return true;
    }
}
