/*
 * Adds or edits one allergy in the host activity's child record. newInstance packs the allergy and
 * its list index into the arguments, and onCreate unpacks them, making a fresh Allergy when none
 * was given; index -1 marks a new entry. Save copies the four fields into the allergy and hands it
 * to the activity together with the index. Close asks before popping the back stack.
 */
package com.garmerex.rca.bcfa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.bcfa.databinding.AllergyViewBinding;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.model.Allergy;

public class AllergyFragment extends Fragment implements View.OnClickListener {

    private Allergy allergy;
    private AllergyViewBinding binding;
    /**
     * The host activity, which receives the saved allergy; onAttach casts to it, so attaching
     * elsewhere throws ClassCastException.
     */
    private AddChildRecordActivity context;
    private int index;

    public AllergyFragment() {

    }

    public static AllergyFragment newInstance(Allergy allergy, int index) {
        AllergyFragment fragment = new AllergyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("allergy", allergy);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (AddChildRecordActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing index reads as -1, the same as a new entry.
        index = getArguments().getInt("index", -1);
        allergy = (Allergy) getArguments().getSerializable("allergy");
        if(allergy == null) {
            allergy = new Allergy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = AllergyViewBinding.inflate(inflater, container, false);

        binding.header.headerTitle.setText(R.string.add_allergy);
        binding.header.save.setOnClickListener(this);
        binding.header.close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nav_back));
        binding.header.close.setOnClickListener(this);

        // The fields are filled only when editing an existing entry, since a new Allergy has
        // nothing to show.
        if(index != -1) {
            setViewData();
        }

        // All four fields are made focusable and enabled for both new and existing entries.
        beginEditMode();

        return binding.getRoot();
    }

    private void setViewData() {
        binding.name.setText(allergy.getName());
        binding.symptoms.setText(allergy.getSymptoms());
        binding.treatment.setText(allergy.getTreatment());
        binding.notes.setText(allergy.getNotes());
    }

    private void beginEditMode() {
        binding.name.setFocusableInTouchMode(true);
        binding.name.setEnabled(true);
        binding.symptoms.setFocusableInTouchMode(true);
        binding.symptoms.setEnabled(true);
        binding.treatment.setFocusableInTouchMode(true);
        binding.treatment.setEnabled(true);
        binding.notes.setFocusableInTouchMode(true);
        binding.notes.setEnabled(true);
    }

    private void save() {
        // An id below 1 is replaced with the current clock time. This happens before the name
        // check, so a save rejected for a missing name still leaves the new id on the object.
        if(allergy.getId() < 1) {
            allergy.setId(System.currentTimeMillis());
        }
        allergy.setName(binding.name.getText().toString());
        allergy.setSymptoms(binding.symptoms.getText().toString());
        allergy.setTreatment(binding.treatment.getText().toString());
        allergy.setNotes(binding.notes.getText().toString());
        // An empty name blocks the save with a dialog and nothing reaches the activity, though the
        // fields have already been copied into the allergy.
        if(TextUtils.isEmpty(allergy.getName())) {
            new AlertDialog.Builder(context)
                    .setMessage("You must enter a name")
                    .setPositiveButton("Close", null)
                    .show();
            return;
        }
        // The index is passed on unchanged, -1 for a new entry, together with the allergy request
        // code.
        context.addRecordItem(Constants.ALLERGY_REQUEST, allergy, index);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save) {
            save();
        } else if (view.getId() == R.id.close) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.are_you_sure)
                    .setMessage(R.string.discard_changes)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> getActivity().getSupportFragmentManager().popBackStackImmediate())
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }
}
