/*
 * Room database for ChildRecordDatabase. createOpenHelper wraps a delegate that creates, drops and
 * validates the schema in a RoomOpenHelper, and builds the SQLite open helper from the builder's
 * configuration. When the database opens, the delegate records it and starts the invalidation
 * tracker, which watches children_tb so that LiveData queries refresh after writes. clearAllTables
 * empties the table off the main thread, and childRecordDao hands out one DAO built on first use.
 */
package com.garmerex.rca.lib.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room.databaseBuilder loads for ChildRecordDatabase, written in the form room-compiler
 * generates. The schema is version 1 with the single table children_tb, whose columns match the
 * ones ChildRecordDao_Impl reads and writes. The identity hash is stored in room_master_table on
 * create and checked on every open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildRecordDatabase_Impl extends ChildRecordDatabase {
  // volatile, so a thread that reads the field without taking the lock still sees a fully built
  // DAO.
  private volatile ChildRecordDao _childRecordDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) is the schema version; when the stored version differs, RoomOpenHelper runs the
    // builder's migrations, or drops and recreates the tables if destructive fallback is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The id is an autoincrement key, so a record inserted with id 0 gets a fresh id that is
        // never reused. The list columns hold DataConverter's JSON text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `children_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `dob` INTEGER NOT NULL, `imageURI` TEXT, `image` TEXT, `medications` TEXT, `contacts` TEXT, `allergies` TEXT)");
        // The master row always uses id 42, so INSERT OR REPLACE overwrites the stored hash and
        // the table keeps a single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6eaaf7d78225c9eb157553e3d7ee372')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only children_tb is dropped; each registered callback is then told about the destructive
        // migration.
        db.execSQL("DROP TABLE IF EXISTS `children_tb`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // The callback list is read once into a local, and the null check skips the loop when
        // there is no list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the callbacks run, so a query made from an onOpen callback uses
        // this open database.
        mDatabase = db;
        // The invalidation tracker must be set up before any LiveData query observes the table.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected table is built column by column from name, type, not-null flag and primary
        // key position, which is 1 for id and 0 for the rest, with no defaults, foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsChildrenTb = new HashMap<String, TableInfo.Column>(8);
        _columnsChildrenTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildrenTb.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildrenTb.put("dob", new TableInfo.Column("dob", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildrenTb.put("imageURI", new TableInfo.Column("imageURI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildrenTb.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildrenTb.put("medications", new TableInfo.Column("medications", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildrenTb.put("contacts", new TableInfo.Column("contacts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildrenTb.put("allergies", new TableInfo.Column("allergies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildrenTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildrenTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildrenTb = new TableInfo("children_tb", _columnsChildrenTb, _foreignKeysChildrenTb, _indicesChildrenTb);
        // TableInfo.read takes the table's live shape from SQLite; any difference, such as dob
        // being nullable, fails validation with a message that shows both the expected and the
        // found table.
        final TableInfo _existingChildrenTb = TableInfo.read(db, "children_tb");
        if (!_infoChildrenTb.equals(_existingChildrenTb)) {
          return new RoomOpenHelper.ValidationResult(false, "children_tb(com.garmerex.rca.model.ChildRecord).\n"
                  + " Expected:\n" + _infoChildrenTb + "\n"
                  + " Found:\n" + _existingChildrenTb);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e6eaaf7d78225c9eb157553e3d7ee372", "e6eaaf7d78225c9eb157553e3d7ee372");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches children_tb alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "children_tb");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `children_tb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, a full WAL checkpoint and then a VACUUM shrink the file; VACUUM cannot
      // run inside a transaction, so it is skipped while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO to the provided type converters it needs, which Room checks against those
    // given to the builder.
    _typeConvertersMap.put(ChildRecordDao.class, ChildRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations, so both collections stay empty and any change of version goes
    // through migrations given to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChildRecordDao childRecordDao() {
    // Created once on first use. The double check under the lock keeps concurrent first callers
    // on the same DAO.
    if (_childRecordDao != null) {
      return _childRecordDao;
    } else {
      synchronized(this) {
        if(_childRecordDao == null) {
          _childRecordDao = new ChildRecordDao_Impl(this);
        }
        return _childRecordDao;
      }
    }
  }
}
