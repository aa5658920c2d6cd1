/*
 * Creates or edits one medication for AddChildRecordActivity. newInstance packs the medication and
 * its index, and onCreate unpacks them, using an empty Medication when none was given.
 * onCreateView fills the fields and alarm text for an existing item (index not -1) or hides the
 * next-alarm panel for a new one. Frequency and start time are not typed: onFocusChange opens a
 * list dialog or a time picker that writes straight into the medication and refreshes the next and
 * last alarm lines. finishChanges copies the text fields, validates them, confirms when the alarm
 * is off, and store hands the medication to the host.
 */
package com.garmerex.rca.bcfa.fragment;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.bcfa.databinding.MedicationViewBinding;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.util.AlarmTimeUtils;
import com.garmerex.rca.lib.util.StringUtils;
import com.garmerex.rca.model.Medication;

import java.util.Calendar;

/**
 * Fragment that allows for the creation of a medication item.
 * Fragment shows an existing medication when given an index other than -1
 */
public class MedicationFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity cast in onAttach; onCreate already uses its window, so the cast must happen
     * first.
     */
    private AddChildRecordActivity context;
    /**
     * -1 marks a new medication and chooses the layout branch in onCreateView.
     */
    private int index;
    /**
     * Mutated in place by the pickers and finishChanges; the same object is passed to the host.
     */
    private Medication medication;

    private MedicationViewBinding binding;

    public MedicationFragment() {
        // Required empty public constructor
    }

    public static MedicationFragment newInstance(Medication medication, int index) {
        MedicationFragment fragment = new MedicationFragment();
        Bundle args = new Bundle();
        args.putSerializable("medication", medication);
        args.putInt("index", index);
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

        // Pan the window when the keyboard is open
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        index = getArguments().getInt("index",-1);
        medication = (Medication) getArguments().getSerializable("medication");
        if (medication == null) {
            medication = new Medication();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MedicationViewBinding.inflate(inflater, container, false);
        binding.header.headerTitle.setText(R.string.add_medication);

        if (index != -1) {
            setViewData();
            setAlarmData();
            binding.alarmEnabledContainer.setVisibility(View.GONE);
            binding.dosage.setFocusable(false);
            binding.directions.setFocusable(false);

        } else {
            // A new item has no schedule yet, so the next-alarm panel starts hidden.
            binding.alarmNextContainer.setVisibility(View.GONE);
        }

        beginEditMode();

        // These run after beginEditMode made frequency focusable in touch mode;
        // setFocusable(false) clears that again, so a tap reaches onClick and opens the picker
        // instead of the keyboard.
        binding.frequency.setFocusable(false);
        binding.startTime.setFocusable(false);
        binding.alarmEnabledSwitch.setOnClickListener(this);

        binding.frequency.setOnClickListener(this);
        binding.startTime.setOnClickListener(this);

        binding.header.save.setOnClickListener(this);

        binding.header.close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nav_back));
        binding.header.close.setOnClickListener(this);

        // Move on to the next picker when the keyboard's next action is pressed
        binding.dosage.setOnEditorActionListener((v, actionId, event) -> {
            // Starts the chain dosage → frequency picker → directions. Because the third argument
            // is false, choosing an item moves focus on.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                onFocusChange(binding.frequency, true, false);
                return true;
            }
            return false;
        });

        binding.directions.setOnEditorActionListener((v, actionId, event) -> {
            // Starts the chain directions → start-time picker → notes.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                onFocusChange(binding.startTime, true, false);
                 return true;
            }
            return false;
        });

        return binding.getRoot();
    }

    /**
     * Sets the switch from the stored flag, then fills in the alarm times.
     */
    public void setAlarmData() {
        binding.alarmEnabledSwitch.setChecked(medication.isAlarmEnabled());
        binding.alarmEnabledSwitch.setOnClickListener((view) -> {
            if (medication.getFrequency() <= 0 || medication.getStartHour() <= -1 || medication.getStartMinute() <= -1) {
                return;
            }

            medication.setAlarmEnabled(binding.alarmEnabledSwitch.isChecked());
        });

        updateUINextAlarm();
    }

    private void updateUINextAlarm() {
        // A frequency of 0 or less means no schedule, and -1 means the start time is unset; either
        // way the alarm text is left as it was.
        if (medication.getFrequency() <= 0 || medication.getStartHour() <= -1 || medication.getStartMinute() <= -1) {
            return;
        }

        // All three times are computed up front, but next and last are only read in the branch
        // after today's start.
        Calendar nextAlarmTime = AlarmTimeUtils.getNextAlarmTime(medication);
        Calendar startAlarmTime = AlarmTimeUtils.getStartAlarmTime(medication);
        Calendar lastAlarm = AlarmTimeUtils.getLastAlarmTime(medication);
        long startMillis = startAlarmTime.getTimeInMillis();

        // Before today's start time, the next alarm is simply the start time.
        if (System.currentTimeMillis() < startMillis) {
            binding.nextAlarm.setText(String.format("%s: %s:%s",
                    getString(R.string.next_alarm),
                    StringUtils.padTo("" + medication.getStartHour(), 2, "0", true),
                    StringUtils.padTo("" + medication.getStartMinute(), 2, "0", true)
            ));

            // Hours from start to the day's last dose, the last whole period that stays before
            // midnight, e.g. start 8 with frequency 4 gives 12 and with frequency 5 gives 15, shown
            // as yesterday at 20:00 and 23:00. The test alarm's frequency gives 0.
            final double hoursLeft = (Math.ceil((24 - medication.getStartHour() - medication.getStartMinute() / 60.0)
                    / medication.getFrequency()) - 1) * medication.getFrequency();

            final Calendar lastPossibleAlarmTime = Calendar.getInstance();
            // Hours are converted to milliseconds and truncated by the cast, e.g. 12 hours gives
            // 43,200,000.
            final long lastAbsoluteAlarmDuration = (long) (hoursLeft * 1000 * 60 * 60);
            // Added to today's start time; only hour and minute are shown, e.g. start 08:00 plus
            // 12 hours reads 20:00.
            lastPossibleAlarmTime.setTimeInMillis(startAlarmTime.getTimeInMillis() + lastAbsoluteAlarmDuration);

            binding.lastAlarm.setText(String.format("%s: yesterday at %s:%s",
                    getString(R.string.last_alarm),
                    StringUtils.padTo("" + lastPossibleAlarmTime.get(Calendar.HOUR_OF_DAY), 2, "0", true),
                    StringUtils.padTo("" + lastPossibleAlarmTime.get(Calendar.MINUTE), 2, "0", true)
            ));

        } else {
            // At or after the start, the times come from AlarmTimeUtils.
            binding.nextAlarm.setText(String.format("%s: %s:%s",
                    getString(R.string.next_alarm),
                    StringUtils.padTo("" + nextAlarmTime.get(Calendar.HOUR_OF_DAY), 2, "0", true),
                    StringUtils.padTo("" + nextAlarmTime.get(Calendar.MINUTE), 2, "0", true)
            ));

            binding.lastAlarm.setText(String.format("%s: %s:%s",
                    getString(R.string.last_alarm),
                    StringUtils.padTo("" + lastAlarm.get(Calendar.HOUR_OF_DAY), 2, "0", true),
                    StringUtils.padTo("" + lastAlarm.get(Calendar.MINUTE), 2, "0", true)
            ));
        }
    }

    public void setViewData() {

        binding.name.setText(medication.getName());
        binding.dosage.setText(medication.getDosage());
        binding.directions.setText(medication.getDirections());

        if (medication.getFrequency() > 0) {
            // The frequency text is shown only for a positive frequency; otherwise the field keeps
            // its layout default.
            binding.frequency.setText(StringUtils.getMedicationFrequency(medication, context.getBaseContext()));
        }

        // The start time is shown only when both hour and minute are set.
        if (medication.getStartHour() > -1 && medication.getStartMinute() > -1) {
            String time = "Begin at " + StringUtils.padTo("" + medication.getStartHour(),2 , "0", true) + ":"
                    + StringUtils.padTo("" + medication.getStartMinute(),2 , "0", true);
            binding.startTime.setText(time);
        }
        binding.notes.setText(medication.getNotes());

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alarm_enabled_switch) {
            // Copies the switch state at the moment of the click.
            medication.setAlarmEnabled(binding.alarmEnabledSwitch.isChecked());
            return;
        } else if (v.getId() == R.id.save) {
            finishChanges();
        } else if (v.getId() == R.id.close) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.are_you_sure)
                    .setMessage(R.string.discard_changes)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }

        // Open the picker for the clicked field
        onFocusChange(v, true, true);
    }

    /**
     * hasFocus is true from every caller here. The third argument decides whether closing a picker
     * moves focus on: true for a tap, false for the keyboard's next action.
     */
    private void onFocusChange(final View v, boolean hasFocus, final boolean ignoreSelectAllForNextItem) {
        if (v.getId() == R.id.frequency && hasFocus) {
            // Make sure the keyboard is hidden when showing the dialog
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            final CharSequence[] frequencyEntries = getResources().getStringArray(R.array.medication_frequency);
            new AlertDialog.Builder(context).setItems(frequencyEntries, (dialog, which) -> {
                // The list position becomes the frequency value, e.g. item 4 gives 4.0, item 0
                // gives 0.5 and item 7 gives Double.MAX_VALUE.
                double freq = which;

                // The first and last items have special values
                if (which == 7) {
                    freq = Double.MAX_VALUE;
                } else if (which == 0) {
                    freq = 0.5;
                }

                medication.setFrequency(freq);
                binding.frequency.setText(frequencyEntries[which]);
                // Refreshes the alarm text straight away, before the medication is saved.
                updateUINextAlarm();

                if (!ignoreSelectAllForNextItem) {
                    // Go to the next view item
                    v.clearFocus();
                    binding.directions.requestFocus();
                    onFocusChange(binding.directions, true, false);
                }

            }).show();
        } else if (v.getId() == R.id.start_time && hasFocus) {
            Calendar calendar = Calendar.getInstance();
            // The picker opens at the stored time, or at the current time when the hour or minute
            // is unset (below 0).
            int currentHour = medication.getStartHour() < 0 ? calendar.get(Calendar.HOUR_OF_DAY) : medication.getStartHour();
            int currentMinute = medication.getStartMinute() < 0 ? calendar.get(Calendar.MINUTE) : medication.getStartMinute();

            // Make sure the keyboard is hidden when showing the dialog
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            TimePickerDialog dialog = new TimePickerDialog(context, (view, hour, minute) -> {
                String time = "Begin at " + StringUtils.padTo("" + hour, 2, "0", true) + ":"
                        + StringUtils.padTo("" + minute, 2, "0", true);
                binding.startTime.setText(time);
                medication.setStartHour(hour);
                medication.setStartMinute(minute);
                updateUINextAlarm();

                if (!ignoreSelectAllForNextItem) {
                    // Go to the next view item
                    v.clearFocus();
                    binding.notes.requestFocus();
                    onFocusChange(binding.notes, true, false);
                }
            }, currentHour, currentMinute, true);
            dialog.setTitle(R.string.starting_from);
            dialog.show();
        }
    }

    /**
     * Enables every input and lets the text fields take touch focus; startTime is only enabled,
     * because it opens a picker instead.
     */
    public void beginEditMode() {
        binding.name.setFocusableInTouchMode(true);
        binding.name.setEnabled(true);
        binding.dosage.setFocusableInTouchMode(true);
        binding.dosage.setEnabled(true);
        binding.directions.setFocusableInTouchMode(true);
        binding.directions.setEnabled(true);
        binding.frequency.setEnabled(true);
        binding.frequency.setFocusableInTouchMode(true);
        binding.startTime.setEnabled(true);
        binding.notes.setFocusableInTouchMode(true);
        binding.notes.setEnabled(true);
    }

    public void finishChanges() {
        // An id below 1 counts as unsaved. The current time in milliseconds is assigned once, so
        // saving again keeps the same id, even when the validation below fails.
        if (medication.getId() < 1) {
            medication.setId(System.currentTimeMillis());
        }

        // The text is copied before validation, so a rejected save still leaves the typed values
        // in the medication.
        medication.setName(binding.name.getText().toString());
        medication.setNotes(binding.notes.getText().toString());
        medication.setDirections(binding.directions.getText().toString());
        medication.setDosage(binding.dosage.getText().toString());

        if (TextUtils.isEmpty(medication.getName())) {
            binding.name.setError("You must enter a name");
            return;
        }

        // A schedule without a start time is refused, and the error is shown on the start-time
        // field.
        if (medication.getFrequency() > 0 && medication.getStartHour() < 0) {
            binding.startTime.setError("Set the start time first please");
            return;
        }

        // A full schedule with the alarm off needs confirmation; answering no keeps the screen
        // open without storing.
        if (medication.getFrequency() > 0 && medication.getStartHour() >= 0 && medication.isAlarmEnabled() == false) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.are_you_sure)
                    .setMessage(R.string.alarm_not_enabled_message)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        store();
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        } else {
            store();
        }
    }

    /**
     * Stores the item as part of the child record being constructed
     */
    private void store() {
        // index is -1 for a new item.
        context.addRecordItem(Constants.MEDICATION_REQUEST, medication, index);
    }
}
