/*
 * Lists the user's child records from a ChildRecordViewModel and switches between an empty-state
 * layout and a list as the LiveData changes. Adding and editing both open AddChildRecordActivity,
 * and edits pass the record id as the index extra. A long press offers share, edit or delete;
 * sharing needs the media permission first, so the chosen record is kept in a field until the
 * permission result arrives. The options menu opens settings and, while any record exists, can
 * stop and disable every medication alarm and save each record.
 */
package com.garmerex.rca.bcfa.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.bcfa.activity.SettingsActivity;
import com.garmerex.rca.bcfa.databinding.ToolkitViewBinding;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.adapter.ChildrenAdapter;
import com.garmerex.rca.lib.camera.CameraHelper;
import com.garmerex.rca.lib.db.ChildRecordViewModel;
import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.lib.interfaces.OnClickChildListener;
import com.garmerex.rca.lib.util.ShareChildRecordHelper;
import com.garmerex.rca.model.ChildRecord;

import java.util.List;

public class ToolKitFragment extends Fragment implements OnClickChildListener {

    /**
     * Created in onCreateView; every later method reads its views through it.
     */
    ToolkitViewBinding binding;
    /**
     * A single adapter is reused and refilled on each list change.
     */
    private final ChildrenAdapter adapter = new ChildrenAdapter();
    private ChildRecordViewModel childRecordViewModel;
    /**
     * The record last long-pressed, kept for the delete confirmation and for sharing after a
     * permission grant.
     */
    private ChildRecord childRecord;
    /**
     * Kept so that the observer of an earlier menu can be removed when the menu is built again.
     */
    private Observer<List<ChildRecord>> menuObserver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolkitViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        // Both add buttons start AddChildRecordActivity without an index extra, unlike taps on a
        // record, which pass its id.
        binding.addChild.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), AddChildRecordActivity.class));
            AnalyticsHelper.addedChildRecord();
        });
        binding.addAChildButton.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), AddChildRecordActivity.class));
            AnalyticsHelper.addedChildRecord();
        });
        // The view model is scoped to this fragment and must exist before loadChildRecords and the
        // menu observer use it.
        childRecordViewModel = new ViewModelProvider(this).get(ChildRecordViewModel.class);
        loadChildRecords();
    }

    public void removeAllAlarms() {
        // Works on the list the LiveData currently holds; when it has no value yet, nothing is
        // changed.
        List<ChildRecord> childRecordList = childRecordViewModel.getChildRecordList().getValue();
        if (childRecordList != null) {
            for (ChildRecord childRecord : childRecordList) {
                for (int i = 0; i < childRecord.getMedications().size(); i++) {
                    // Each medication's alarm is stopped and then flagged as disabled. The record
                    // is then saved through update so the change persists, and a record with no
                    // medications is saved as well.
                    childRecord.getMedications().get(i).stopAlarm(getContext());
                    childRecord.getMedications().get(i).setAlarmEnabled(false);
                }
                childRecordViewModel.update(childRecord);
            }
        }
    }

    public void loadChildRecords() {

        // Observing with the view's lifecycle owner drops this observer when the view is
        // destroyed.
        childRecordViewModel.getChildRecordList().observe(getViewLifecycleOwner(), childRecordList -> {
            // A null or empty list shows the no-children layout, hides the list and the add bar,
            // and turns the title white. When any record exists, these are swapped around and the
            // title text is black.
            if (childRecordList == null || childRecordList.isEmpty()) {
                binding.noChildContainer.setVisibility(View.VISIBLE);
                binding.addChildContainer.setVisibility(View.GONE);
                binding.childRecycler.setVisibility(View.GONE);
                binding.recordsTitle.setTextColor(getResources().getColor(R.color.white));

            } else {
                // The adapter gets the new list with this fragment as its click listener and is
                // then set on the recycler again.
                adapter.setItems(childRecordList, this);
                binding.childRecycler.setAdapter(adapter);

                binding.childRecycler.setVisibility(View.VISIBLE);
                binding.noChildContainer.setVisibility(View.GONE);
                binding.addChildContainer.setVisibility(View.VISIBLE);
                binding.recordsTitle.setTextColor(getResources().getColor(R.color.standardTextBlack));
            }

        });
    }


    @Override
    public void onLongClick(ChildRecord child) {
        // Saved so that the permission callback can share the same record later.
        childRecord = child;
        new AlertDialog.Builder(getActivity()).setTitle(R.string.select_option)
                .setItems(new CharSequence[]{getString(R.string.share), getString(R.string.edit), getString(R.string.delete)}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in the items array: 0 is share, 1 is edit and 2 is
                        // delete.
                        if (which == 2) {
                            new AlertDialog.Builder(getActivity()).setTitle(R.string.are_you_sure)
                                    .setMessage(R.string.delete_child_record)
                                    .setNegativeButton(R.string.no, null)
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The record is deleted only after this second
                                            // confirmation.
                                            childRecordViewModel.delete(childRecord);
                                            AnalyticsHelper.deletedChildRecord();
                                        }
                                    }).show();
                        } else if (which == 0) {
                            String mediaPermission = CameraHelper.getMediaPermission();
                            // If the media permission is already granted, the record is shared at
                            // once; otherwise the request's result is handled in
                            // onRequestPermissionsResult.
                            if (ActivityCompat.checkSelfPermission(getContext(), mediaPermission) == PackageManager.PERMISSION_GRANTED) {
                                ShareChildRecordHelper.share(childRecord, getActivity());
                            } else {
                                requestPermissions(
                                        new String[]{mediaPermission}, Constants.REQUEST_PERMISSIONS_CODE_WRITE_STORAGE);
                            }
                        } else if (which == 1) {
                            Intent editIntent = new Intent(getActivity(), AddChildRecordActivity.class);
                            editIntent.putExtra("index", child.getId());
                            startActivity(editIntent);
                        }
                    }
                }).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result arrays are empty when the permission request was interrupted
        if (requestCode == Constants.REQUEST_PERMISSIONS_CODE_WRITE_STORAGE
                && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(CameraHelper.getMediaPermission())
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Shares the record saved by the last long press, if there is one.
            if (childRecord != null)
                ShareChildRecordHelper.share(childRecord, getActivity());
        }
    }

    @Override
    public void onClick(ChildRecord childRecord) {
        // A plain tap opens the record for editing by passing its id as the index extra.
        Intent intent = new Intent(getActivity(), AddChildRecordActivity.class);
        intent.putExtra("index", childRecord.getId());
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The alarm-disable item is visible only while at least one record exists. Each new menu
        // replaces the observer of the menu before it.
        if (menuObserver != null) {
            childRecordViewModel.getChildRecordList().removeObserver(menuObserver);
        }
        menuObserver = new Observer<List<ChildRecord>>() {
            @Override
            public void onChanged(@Nullable List<ChildRecord> childRecordList) {
                if (childRecordList.size() > 0)
                    menu.findItem(R.id.alarm_disable).setVisible(true);
                else
                    menu.findItem(R.id.alarm_disable).setVisible(false);
            }
        };
        childRecordViewModel.getChildRecordList().observe(getViewLifecycleOwner(), menuObserver);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.alarm_disable) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.are_you_sure)
                    .setMessage("Disable all medication alarms?")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            removeAllAlarms();
                            Toast.makeText(getActivity(), "All alarms disabled", Toast.LENGTH_SHORT).show();
                        }
                    }).setNegativeButton(R.string.no, null).show();

            // The click is consumed at once; the alarms change only if Yes is chosen.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
