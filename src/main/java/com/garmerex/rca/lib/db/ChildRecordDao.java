/*
 * Declares the Room operations on the children_tb table: inserts and updates that abort on
 * conflict, delete by row, lookups by id or by name plus birth date, and full-table reads. Most
 * reads come as LiveData that re-queries after table changes or as one-shot blocking calls.
 */
package com.garmerex.rca.lib.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.garmerex.rca.model.ChildRecord;

import java.util.List;

@Dao
public interface ChildRecordDao {

    /**
     * Inserting an id that already exists throws and stores nothing. An id of 0 makes SQLite pick
     * a new id. Returns the row's id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long append(ChildRecord childRecord);

    @Delete
    void delete(ChildRecord childRecord);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(ChildRecord childRecord);

    @Query("SELECT * FROM children_tb where id = :id")
    LiveData<ChildRecord> getChildWithId(int id);

    /**
     * If several rows share name and dob, only the first row the cursor returns is delivered.
     */
    @Query("SELECT * FROM children_tb where name = :name AND dob = :dateOfBirth")
    LiveData<ChildRecord> getChildWithNameAndBirthDate(String name, long dateOfBirth);

    @Query("SELECT * FROM children_tb where id = :id")
    ChildRecord getChildById(int id);

    @Query("SELECT * FROM children_tb")
    List<ChildRecord> getChildren();

    @Query("SELECT * FROM children_tb")
    LiveData<List<ChildRecord>> loadChildren();

}
