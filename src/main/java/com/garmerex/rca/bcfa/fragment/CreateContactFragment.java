/*
 * Edits one emergency contact for AddChildRecordActivity. newInstance packs the contact, index and
 * type into the arguments, and onCreate unpacks them, using an empty contact when none was given.
 * onCreateView fills the inputs from that contact. save validates the inputs, writes them back
 * into the same contact object and hands it to the host activity with the index. onAttach must run
 * before the view is built, because the cast activity is used for the back icon, the dialogs and
 * the final hand-off.
 */
package com.garmerex.rca.bcfa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.bcfa.databinding.EditableContactViewBinding;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.model.ContactType;
import com.garmerex.rca.model.EmergencyContact;

/**
 * Fragment to allow creation of a contact item
 */
public class CreateContactFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity cast in onAttach; attaching this fragment to any other activity throws
     * ClassCastException there.
     */
    private AddChildRecordActivity context;

    /**
     * Passed back unchanged to addRecordItem; it is -1 when the arguments carry no index.
     */
    private int index;
    /**
     * Not shown on screen; save stamps it onto the contact.
     */
    private ContactType contactType;
    /**
     * Edited in place: save mutates this object and passes the same instance to the host.
     */
    private EmergencyContact contact;

    private EditableContactViewBinding binding;

    public CreateContactFragment() {
        // Required empty public constructor
    }

    /**
     * Create a fragment to display an editable contact item
     * @param index
     * @return CreateContactFragment
     */
    public static CreateContactFragment newInstance(EmergencyContact contact, int index, ContactType type) {
        CreateContactFragment fragment = new CreateContactFragment();
        // Arguments, rather than fields, are used so that the values survive the fragment being
        // recreated; the contact and type travel as Serializable.
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("contactType", type);
        args.putSerializable("contact", contact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = (AddChildRecordActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance, so creating it any
        // other way fails here.
        index = getArguments().getInt("index",-1);
        contactType = (ContactType) getArguments().getSerializable("contactType");
        contact = (EmergencyContact) getArguments().getSerializable("contact");
        // An empty contact lets setView and save call getters without null checks on the contact
        // itself.
        if (contact == null) {
            contact = new EmergencyContact();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EditableContactViewBinding.inflate(inflater, container, false);
        binding.header.headerTitle.setText(R.string.add_contact);
        binding.header.save.setOnClickListener(this);

        // The close button shows a back arrow but still goes through the discard confirmation in
        // onClick.
        binding.header.close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nav_back));
        binding.header.close.setOnClickListener(this);
        setView();

        return binding.getRoot();
    }

    private void setView() {
        binding.nameInput.setText(contact.getName());

        // Only the first stored number is shown and edited; a null or empty list leaves the number
        // input blank.
        if (contact.getContactNumbers() != null && !contact.getContactNumbers().isEmpty()) {
            binding.number.numberInput.setText(contact.getContactNumbers().get(0));
        }
        if (!TextUtils.isEmpty(contact.getEmail())) {
            binding.email.emailInput.setText(contact.getEmail());
        }
        if (!TextUtils.isEmpty(contact.getAddress())) {
            binding.addressInput.setText(contact.getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        // Ids with the NUMBER_MASK bit set refer to a contact number by its index
        if (v.getId() == R.id.done) {
            // Clicks on the done view are ignored.
            return;
        } else if (v.getId() == R.id.save) {
            save();
        } else if (v.getId() == R.id.close) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.are_you_sure)
                    .setMessage(R.string.discard_changes)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        } else if((v.getId() & Constants.NUMBER_MASK) == Constants.NUMBER_MASK) {
            // The AND test proved every mask bit is set, so XOR clears exactly those bits and
            // leaves the list index of the number.
            int cleanId = v.getId();
            cleanId = cleanId ^ Constants.NUMBER_MASK;
            String contactNumber = contact.getContactNumbers().get(cleanId);
            Intent callIntent = new Intent(Intent.ACTION_VIEW);
            callIntent.setData(Uri.parse("tel:" + contactNumber));
            // A chooser lets the user pick which app handles the tel: URI.
            startActivity(Intent.createChooser(callIntent, "Please select"));
        } else {
            // Any other clicked id opens a mailto: URI built from the stored email, not from the
            // text being typed.
            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
            emailIntent.setData(Uri.parse("mailto:" + contact.getEmail()));
            startActivity(emailIntent);
        }
    }

    /**
     * Saves the new values assigned to this contact
     */
    public void save() {

        String name = binding.nameInput.getText().toString();
        String address = binding.addressInput.getText().toString();
        String email = binding.email.emailInput.getText().toString();
        String number = binding.number.numberInput.getText().toString();

        // The name is checked before the number, so only one error shows at a time, and nothing is
        // written to the contact until both pass.
        if (TextUtils.isEmpty(name)) {
            binding.nameInput.setError("Name is required");
            return;
        }

        if (TextUtils.isEmpty(number)) {
            binding.number.numberInput.setError("Contact number is required");
            return;
        }

        // Address and email are stored even when empty, overwriting earlier values.
        contact.setAddress(address);
        contact.setName(name);
        contact.setEmail(email);
        // The number replaces the first stored one, the one this screen shows and every view reads.
        if (contact.getContactNumbers().isEmpty()) {
            contact.getContactNumbers().add(number);
        } else {
            contact.getContactNumbers().set(0, number);
        }
        contact.setContactType(contactType);

        // The fragment does not close itself; the host receives the contact under
        // CONTACT_APP_REQUEST with the original index.
        context.addRecordItem(Constants.CONTACT_APP_REQUEST, contact, index);
    }
}
