/*
 * Implements ChildRecordDao over a RoomDatabase. The constructor builds three statement adapters
 * that bind a ChildRecord's fields to INSERT, DELETE and UPDATE statements, and each write method
 * runs its adapter inside its own transaction. Reads build a RoomSQLiteQuery, run it through
 * DBUtil.query and map each cursor row to a new ChildRecord. The image, medications, contacts and
 * allergies columns pass through DataConverter's string conversions in both directions. The
 * LiveData reads register with the invalidation tracker on children_tb so the query reruns after
 * writes to that table, while getChildById and getChildren query once on the caller's thread and
 * release their statement at once.
 */
package com.garmerex.rca.lib.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garmerex.rca.model.ChildRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildRecordDao_Impl implements ChildRecordDao {
  // Database every statement runs against; it also supplies the transaction calls and the
  // invalidation tracker used by the LiveData reads.
  private final RoomDatabase __db;

  // Binds all eight columns for append; its SQL aborts on a duplicate id.
  private final EntityInsertionAdapter<ChildRecord> __insertionAdapterOfChildRecord;

  // Binds only the id, which is all the DELETE needs.
  private final EntityDeletionOrUpdateAdapter<ChildRecord> __deletionAdapterOfChildRecord;

  // Binds all eight columns, then the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<ChildRecord> __updateAdapterOfChildRecord;

  // The adapters are built once here and reused by every later write through this instance.
  public ChildRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChildRecord = new EntityInsertionAdapter<ChildRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next rowid: id 0 gives a
        // fresh row id, while id 7 is stored as 7 and aborts the insert if row 7 already exists.
        return "INSERT OR ABORT INTO `children_tb` (`id`,`name`,`dob`,`imageURI`,`image`,`medications`,`contacts`,`allergies`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChildRecord value) {
        // Placeholder numbers follow the column list in createQuery: 1 id, 2 name, 3 dob, 4
        // imageURI, 5 image, 6 medications, 7 contacts, 8 allergies. Changing one list without the
        // other puts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Null strings go through bindNull because SQLite's bindString does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // dob is a primitive long, so it is bound directly with no null case.
        stmt.bindLong(3, value.getDateOfBirth());
        if (value.getImageURI() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageURI());
        }
        // The image File is stored as the string DataConverter.fromFile makes of it; a null result
        // becomes SQL NULL.
        final String _tmp = DataConverter.fromFile(value.getImage());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // The three list fields are read from the public fields, not getters, and each is
        // serialized into one text column.
        final String _tmp_1 = DataConverter.fromMedicationObject(value.medications);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = DataConverter.fromEmergencyContactObject(value.contacts);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = DataConverter.fromAllergiesObject(value.allergies);
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfChildRecord = new EntityDeletionOrUpdateAdapter<ChildRecord>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id only, so the record's other fields are ignored. A record whose id
        // is not in the table deletes nothing and raises no error.
        return "DELETE FROM `children_tb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChildRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChildRecord = new EntityDeletionOrUpdateAdapter<ChildRecord>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id equals the record's id; if none matches,
        // nothing changes and no error is raised. OR ABORT makes a constraint violation throw and
        // undo this statement.
        return "UPDATE OR ABORT `children_tb` SET `id` = ?,`name` = ?,`dob` = ?,`imageURI` = ?,`image` = ?,`medications` = ?,`contacts` = ?,`allergies` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChildRecord value) {
        // Positions 1 to 8 mirror the insert adapter, so both must change together when a column
        // is added.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getDateOfBirth());
        if (value.getImageURI() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageURI());
        }
        final String _tmp = DataConverter.fromFile(value.getImage());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = DataConverter.fromMedicationObject(value.medications);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = DataConverter.fromEmergencyContactObject(value.contacts);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = DataConverter.fromAllergiesObject(value.allergies);
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        // Position 9 feeds the WHERE clause with the same id as position 1, so an update rewrites
        // the row in place and never moves it to another id.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  // Returns the rowid written, for example the id SQLite picked when the record's id was 0.
  @Override
  public long append(final ChildRecord childRecord) {
    // Room guard that throws if this blocking write is called from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the transaction back, so a failed insert leaves no change behind.
      final long _result = __insertionAdapterOfChildRecord.insertAndReturnId(childRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes inside its own transaction, with the same commit-or-roll-back pattern as append.
  @Override
  public void delete(final ChildRecord childRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so callers cannot tell
      // whether the row existed.
      __deletionAdapterOfChildRecord.handle(childRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates inside its own transaction, committing only if handle returns without throwing.
  @Override
  public void update(final ChildRecord childRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so updating a missing id looks the same as a successful
      // update.
      __updateAdapterOfChildRecord.handle(childRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a LiveData that emits the child with this id, or null when no row has it; the query
  // runs once the LiveData is observed.
  @Override
  public LiveData<ChildRecord> getChildWithId(final int id) {
    // Same SQL as the interface annotation, with :id written as a positional ?.
    final String _sql = "SELECT * FROM children_tb where id = ?";
    // Acquired once and shared by every rerun of the Callable below, so the argument is bound here
    // rather than inside call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watching children_tb makes the tracker run call() again on the database's query executor
    // after any write to that table, and the LiveData emits each new result to its active
    // observers. false means call() is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"children_tb"}, false, new Callable<ChildRecord>() {
      @Override
      public ChildRecord call() throws Exception {
        // false tells DBUtil not to copy the cursor into memory first, and null means the query
        // has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if
          // the result lacks a column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
          final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfMedications = CursorUtil.getColumnIndexOrThrow(_cursor, "medications");
          final int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
          final int _cursorIndexOfAllergies = CursorUtil.getColumnIndexOrThrow(_cursor, "allergies");
          final ChildRecord _result;
          // Only the first row is read; when there is none the result is null, which the LiveData
          // emits as its value.
          if(_cursor.moveToFirst()) {
            _result = new ChildRecord();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpName;
            // Each text column is checked with isNull first so SQL NULL maps to a null field.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            _result.setDateOfBirth(_cursor.getLong(_cursorIndexOfDateOfBirth));
            final String _tmpImageURI;
            if (_cursor.isNull(_cursorIndexOfImageURI)) {
              _tmpImageURI = null;
            } else {
              _tmpImageURI = _cursor.getString(_cursorIndexOfImageURI);
            }
            _result.setImageURI(_tmpImageURI);
            final File _tmpImage;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImage);
            }
            // DataConverter.toFile turns the stored string back into a File, the reverse of
            // fromFile used when writing.
            _tmpImage = DataConverter.toFile(_tmp);
            _result.setImage(_tmpImage);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedications)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedications);
            }
            // The list fields are assigned directly, the same way the write adapters read them.
            _result.medications = DataConverter.toMedicationList(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContacts)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfContacts);
            }
            _result.contacts = DataConverter.toEmergencyContactList(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAllergies)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAllergies);
            }
            _result.allergies = DataConverter.toAllergiesList(_tmp_3);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement stays acquired because the
          // next rerun needs it.
          _cursor.close();
        }
      }

      // The shared statement is released only when this Callable is garbage-collected, which ties
      // its lifetime to the LiveData that holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up a child by exact name and exact dob value.
  @Override
  public LiveData<ChildRecord> getChildWithNameAndBirthDate(final String name,
      final long dateOfBirth) {
    final String _sql = "SELECT * FROM children_tb where name = ? AND dob = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name is bound as NULL, and name = NULL is never true in SQL, so the query then finds
    // no row and emits null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateOfBirth);
    // Same tracking and row mapping as getChildWithId.
    return __db.getInvalidationTracker().createLiveData(new String[]{"children_tb"}, false, new Callable<ChildRecord>() {
      @Override
      public ChildRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
          final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfMedications = CursorUtil.getColumnIndexOrThrow(_cursor, "medications");
          final int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
          final int _cursorIndexOfAllergies = CursorUtil.getColumnIndexOrThrow(_cursor, "allergies");
          final ChildRecord _result;
          // SQL without ORDER BY fixes no row order, so when several children share name and dob,
          // the one mapped here is not defined.
          if(_cursor.moveToFirst()) {
            _result = new ChildRecord();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            _result.setDateOfBirth(_cursor.getLong(_cursorIndexOfDateOfBirth));
            final String _tmpImageURI;
            if (_cursor.isNull(_cursorIndexOfImageURI)) {
              _tmpImageURI = null;
            } else {
              _tmpImageURI = _cursor.getString(_cursorIndexOfImageURI);
            }
            _result.setImageURI(_tmpImageURI);
            final File _tmpImage;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImage);
            }
            _tmpImage = DataConverter.toFile(_tmp);
            _result.setImage(_tmpImage);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedications)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedications);
            }
            _result.medications = DataConverter.toMedicationList(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContacts)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfContacts);
            }
            _result.contacts = DataConverter.toEmergencyContactList(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAllergies)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAllergies);
            }
            _result.allergies = DataConverter.toAllergiesList(_tmp_3);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking form of getChildWithId: it queries once on the calling thread and returns the record,
  // or null when no row has that id.
  @Override
  public ChildRecord getChildById(final int id) {
    final String _sql = "SELECT * FROM children_tb where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Same suspending-transaction guard as the write methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfMedications = CursorUtil.getColumnIndexOrThrow(_cursor, "medications");
      final int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
      final int _cursorIndexOfAllergies = CursorUtil.getColumnIndexOrThrow(_cursor, "allergies");
      final ChildRecord _result;
      if(_cursor.moveToFirst()) {
        _result = new ChildRecord();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        _result.setDateOfBirth(_cursor.getLong(_cursorIndexOfDateOfBirth));
        final String _tmpImageURI;
        if (_cursor.isNull(_cursorIndexOfImageURI)) {
          _tmpImageURI = null;
        } else {
          _tmpImageURI = _cursor.getString(_cursorIndexOfImageURI);
        }
        _result.setImageURI(_tmpImageURI);
        final File _tmpImage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImage);
        }
        _tmpImage = DataConverter.toFile(_tmp);
        _result.setImage(_tmpImage);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMedications)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMedications);
        }
        _result.medications = DataConverter.toMedicationList(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfContacts)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfContacts);
        }
        _result.contacts = DataConverter.toEmergencyContactList(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAllergies)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAllergies);
        }
        _result.allergies = DataConverter.toAllergiesList(_tmp_3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Nothing reruns here, so the statement is released together with the cursor, even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row of children_tb once on the calling thread; an empty table gives an empty list,
  // not null.
  @Override
  public List<ChildRecord> getChildren() {
    final String _sql = "SELECT * FROM children_tb";
    // 0 arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfMedications = CursorUtil.getColumnIndexOrThrow(_cursor, "medications");
      final int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
      final int _cursorIndexOfAllergies = CursorUtil.getColumnIndexOrThrow(_cursor, "allergies");
      // Presized to the cursor's row count so adding items never grows the backing array.
      final List<ChildRecord> _result = new ArrayList<ChildRecord>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and maps each
      // into a new ChildRecord.
      while(_cursor.moveToNext()) {
        final ChildRecord _item;
        _item = new ChildRecord();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setDateOfBirth(_cursor.getLong(_cursorIndexOfDateOfBirth));
        final String _tmpImageURI;
        if (_cursor.isNull(_cursorIndexOfImageURI)) {
          _tmpImageURI = null;
        } else {
          _tmpImageURI = _cursor.getString(_cursorIndexOfImageURI);
        }
        _item.setImageURI(_tmpImageURI);
        final File _tmpImage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImage);
        }
        _tmpImage = DataConverter.toFile(_tmp);
        _item.setImage(_tmpImage);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMedications)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMedications);
        }
        _item.medications = DataConverter.toMedicationList(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfContacts)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfContacts);
        }
        _item.contacts = DataConverter.toEmergencyContactList(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAllergies)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAllergies);
        }
        _item.allergies = DataConverter.toAllergiesList(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of getChildren; it emits the full list again after each write to children_tb.
  @Override
  public LiveData<List<ChildRecord>> loadChildren() {
    final String _sql = "SELECT * FROM children_tb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same tracker registration as getChildWithId; each run builds a new list, so observers
    // receive a fresh list object every time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"children_tb"}, false, new Callable<List<ChildRecord>>() {
      @Override
      public List<ChildRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
          final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfMedications = CursorUtil.getColumnIndexOrThrow(_cursor, "medications");
          final int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
          final int _cursorIndexOfAllergies = CursorUtil.getColumnIndexOrThrow(_cursor, "allergies");
          // An empty table emits an empty list.
          final List<ChildRecord> _result = new ArrayList<ChildRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChildRecord _item;
            _item = new ChildRecord();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            _item.setDateOfBirth(_cursor.getLong(_cursorIndexOfDateOfBirth));
            final String _tmpImageURI;
            if (_cursor.isNull(_cursorIndexOfImageURI)) {
              _tmpImageURI = null;
            } else {
              _tmpImageURI = _cursor.getString(_cursorIndexOfImageURI);
            }
            _item.setImageURI(_tmpImageURI);
            final File _tmpImage;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImage);
            }
            _tmpImage = DataConverter.toFile(_tmp);
            _item.setImage(_tmpImage);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedications)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedications);
            }
            _item.medications = DataConverter.toMedicationList(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfContacts)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfContacts);
            }
            _item.contacts = DataConverter.toEmergencyContactList(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAllergies)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAllergies);
            }
            _item.allergies = DataConverter.toAllergiesList(_tmp_3);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement stays acquired for later reruns and is released in finalize below.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because the row mapping calls DataConverter's static methods directly and needs no
  // converter instance from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
