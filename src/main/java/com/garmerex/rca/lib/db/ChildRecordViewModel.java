package com.garmerex.rca.lib.db;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.garmerex.rca.model.ChildRecord;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * View model over the child record DAO. Reads are LiveData that Room refreshes after each write;
 * writes run in order on one background thread. ChildRecordDatabase must be initialised first.
 */
public class ChildRecordViewModel extends AndroidViewModel {

	/**
	 * Shared by every instance, so writes from all screens run one after another.
	 */
	private static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

	private final ChildRecordDao childRecordDao;
	private final LiveData<List<ChildRecord>> childRecordList;

	public ChildRecordViewModel(@NonNull Application application) {
		super(application);
		childRecordDao = ChildRecordDatabase.getInstance().childRecordDao();
		childRecordList = childRecordDao.loadChildren();
	}

	/**
	 * Every stored record; the same LiveData on each call
	 */
	public LiveData<List<ChildRecord>> getChildRecordList() {
		return childRecordList;
	}

	public LiveData<ChildRecord> getChildWithId(int id) {
		return childRecordDao.getChildWithId(id);
	}

	public LiveData<ChildRecord> getChildWithNameAndBirthDate(String name, long dateOfBirth) {
		return childRecordDao.getChildWithNameAndBirthDate(name, dateOfBirth);
	}

	/**
	 * Waits for the new row and sets its generated id on the record, so that callers can schedule
	 * the record's alarms with that id straight away.
	 */
	public void insert(ChildRecord childRecord) {
		try {
			writeExecutor.submit(() -> childRecord.setId((int) childRecordDao.append(childRecord))).get();
		} catch (ExecutionException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void update(ChildRecord childRecord) {
		writeExecutor.execute(() -> childRecordDao.update(childRecord));
	}

	public void delete(ChildRecord childRecord) {
		writeExecutor.execute(() -> childRecordDao.delete(childRecord));
	}
}
