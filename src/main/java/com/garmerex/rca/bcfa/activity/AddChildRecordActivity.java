/*
 * Hosts the form for creating or editing one child record and keeps that record in `childRecord`.
 * On first start the record is loaded through the view model by the "index" intent extra, and on
 * recreation it comes from the saved bundle. `addRecordItem` edits the record's medication,
 * allergy and contact lists in place. `save` checks the shown form, inserts or updates the record
 * and re-sets an alarm for each medication. `deleteRecord` and `showDiscardChanges` each ask for
 * confirmation in a dialog before finishing.
 */
package com.garmerex.rca.bcfa.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.databinding.ChildRecordViewBinding;
import com.garmerex.rca.bcfa.fragment.AddChildRecordFragment;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.db.ChildRecordViewModel;
import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.lib.util.AlarmTimeUtils;
import com.garmerex.rca.model.Allergy;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.EmergencyContact;
import com.garmerex.rca.model.Medication;

public class AddChildRecordActivity extends AnalyticsActivity {

    /**
     * The single record object that `addRecordItem` edits, `save` stores and `onSaveInstanceState`
     * serializes, so list edits not yet saved survive recreation.
     */
    public ChildRecord childRecord;

    private ChildRecordViewModel childRecordViewModel;

    private AddChildRecordFragment addChildRecordFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ChildRecordViewBinding.inflate(getLayoutInflater()).getRoot());

        childRecordViewModel = new ViewModelProvider(this).get(ChildRecordViewModel.class);

        // On recreation no new fragment is made here, because the fragment manager restores the
        // existing one; this is why `save` looks the fragment up by id.
        if(savedInstanceState != null)
        {
            childRecord = (ChildRecord) savedInstanceState.getSerializable("child");
        }
        else
        {
            // A missing "index" extra falls back to 0. Each time the callback runs, it replaces
            // `childRecord` and swaps in a fresh form fragment.
            childRecordViewModel.getChildWithId(getIntent().getIntExtra("index", 0)).observe(this, childRecord -> {
                // When no record matches the id, an empty `ChildRecord` is used, and its id later
                // decides insert or update in `save`.
                if(childRecord != null)
                    this.childRecord = childRecord;
                else
                    this.childRecord = new ChildRecord();

                addChildRecordFragment = new AddChildRecordFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.add_child_fragment, addChildRecordFragment).commit();
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstance)
    {
        super.onSaveInstanceState(saveInstance);

        // The key "child" must match the one read back in `onCreate`.
        saveInstance.putSerializable("child", childRecord);
    }

    public void save()
    {
        // The form is the fragment shown, also when the fragment manager restored it
        addChildRecordFragment = (AddChildRecordFragment) getSupportFragmentManager().findFragmentById(R.id.add_child_fragment);

        // Validate values
        if(!addChildRecordFragment.validate())
            return;

        // An id of 0 is treated as a record not stored yet, so it is inserted; any other id
        // updates the existing row.
        if (childRecord.getId() == 0)
            childRecordViewModel.insert(childRecord);
        else
            childRecordViewModel.update(childRecord);

        // This runs after the insert or update, for every medication in the record, so alarm times
        // follow the saved values.
        for(Medication medication : childRecord.getMedications())
        {
            AlarmTimeUtils.updateAlarm(medication, childRecord, getBaseContext());
        }

        onBackPressed();
    }

    /**
     * Adds or replaces (when editIndex is not -1) a medication, emergency contact or allergy
     */
    public void addRecordItem(int resultCode, Object item, int editIndex)
    {
        // The result code tells a medication, an allergy and an emergency contact apart. A null item changes no list but still pops the back stack. An unknown code
        // returns without popping.
        switch(resultCode)
        {
            case Constants.MEDICATION_REQUEST:
                Medication medication = (Medication) item;

                if(medication == null)
                    break;

                // An `editIndex` of -1 appends to the list, and any other value replaces that
                // position. For example, 2 replaces the third medication. An index outside the
                // list makes `List.set` throw.
                if(editIndex != -1)
                    childRecord.getMedications().set(editIndex, medication);
                else
                    childRecord.getMedications().add(medication);
                break;

            case Constants.ALLERGY_REQUEST:
                Allergy allergy = (Allergy) item;

                if(allergy == null)
                    break;

                if(editIndex != -1)
                    childRecord.getAllergies().set(editIndex, allergy);
                else
                    childRecord.getAllergies().add(allergy);
                break;

            case Constants.CONTACT_APP_REQUEST:
                EmergencyContact contact = (EmergencyContact) item;

                if(contact == null)
                    break;

                if(editIndex != -1)
                    childRecord.getContacts().set(editIndex, contact);
                else
                    childRecord.getContacts().add(contact);
                break;

            default:
                return;
        }

        // Pops the item sub-form off the back stack so the main form shows again with the changed
        // list.
        getSupportFragmentManager().popBackStack();
    }

    public void deleteRecord()
    {
        new AlertDialog.Builder(AddChildRecordActivity.this)
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.delete_child_record)
                .setPositiveButton(R.string.yes,((dialogInterface, i) -> {

                    // Runs only after the user confirms with "yes". The delete is then logged and
                    // the screen is closed.
                    childRecordViewModel.delete(childRecord);

                    AnalyticsHelper.deletedChildRecord();

                    finish();
                }))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    public void showDiscardChanges()
    {
        new AlertDialog.Builder(this)
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.discard_changes)
                .setPositiveButton(R.string.yes, (dialog, which) -> finish())
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public String analyticsScreenName() {
        return "Add Child Record";
    }

}
