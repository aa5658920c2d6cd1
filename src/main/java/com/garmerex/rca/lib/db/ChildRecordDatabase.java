/*
 * Defines the Room database for the ChildRecord table, converted through DataConverter, as one
 * process-wide instance made by initialise and read by getInstance. migrateCacheDataToDB copies
 * child records serialized in the external cache into it once, guarded by a preference flag, and
 * re-arms alarms for children that have alarms enabled.
 */
package com.garmerex.rca.lib.db;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.preference.PreferenceManager;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.manager.CacheManager;
import com.garmerex.rca.lib.util.AlarmTimeUtils;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.Medication;

import java.io.File;
import java.util.ArrayList;

@Database(entities = {ChildRecord.class}, version = 1)
@TypeConverters({DataConverter.class})
public abstract class ChildRecordDatabase extends RoomDatabase {

    public abstract ChildRecordDao childRecordDao();
    private static ChildRecordDatabase instance;
    private static final String DATABASE_NAME = "brc-children-db";

    /**
     *  Make sure to initialise the database first
     */
    public static ChildRecordDatabase getInstance() {
        return instance;
    }

    // Only the first call builds the database, checked again inside the lock, and later calls
    // ignore their context. The builder sets no allowMainThreadQueries, so Room rejects the
    // blocking reads on the main thread.
    public static void initialise(Context context) {

        if (instance == null) {
            synchronized (ChildRecordDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, ChildRecordDatabase.class, DATABASE_NAME).build();
                }
            }
        }
    }

    public static void migrateCacheDataToDB(Application application){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        // Defaults to true, so the copy runs until the flag is written false at the end.
        boolean willMigrate = sharedPreferences.getBoolean(Constants.MIGRATE_DB, true);

        if(!willMigrate){
            Log.d("migrateCacheDataToDB","Migration is done");
            return;
        }

        // Without an external cache dir, the path is left unset and no folder is made, but the
        // read below is still attempted.
        if (application.getExternalCacheDir()!= null)
            CacheManager.setCachePath(application.getExternalCacheDir().getAbsolutePath());

        if (application.getExternalCacheDir()!= null && !CacheManager.getInstance().fileExists("files/"))
        {
            File file = new File (CacheManager.getCachePath()+ "/files/");
            file.mkdirs();
        }

        ArrayList <ChildRecord> savedChildren = new ArrayList<>();

        // A failed read leaves the empty list, and the flag is still cleared below, so the copy is
        // not retried.
        try {
            savedChildren  = (ArrayList <ChildRecord>) CacheManager.getInstance().readFileAsObject ( "files/child_records.bin", ArrayList.class);
        }
        catch (Exception e){
            Log.d("migrateCacheDataToDB","No child records");
        }

        ChildRecordViewModel childRecordViewModel = new ChildRecordViewModel(application);

        if(savedChildren != null){
            for(ChildRecord childRecord : savedChildren) {
                // Each record's image File is also kept as its file: URI string.
                Uri uri = Uri.fromFile(childRecord.getImage());
                childRecord.setImageURI(uri.toString());
                childRecordViewModel.insert(childRecord);

                // Alarms are re-registered for each medication only when the child's alarms are
                // switched on.
                if(childRecord.isAlarmEnabled()){

                    for(Medication medication : childRecord.getMedications()){
                        AlarmTimeUtils.updateAlarm(medication,childRecord,application);
                    }

                }
            }
        }

        sharedPreferences.edit().putBoolean(Constants.MIGRATE_DB, false).apply();

    }

}
