/*
 * Concrete CollectDatabase. Its open helper callback creates the Uyghur and room_master_table
 * tables and checks the table on disk against the CollectBean layout. It also passes create, open
 * and destructive-migration events on to registered callbacks. The invalidation tracker watches
 * Uyghur, clearAllTables empties that table, and getCollectDao lazily builds one shared
 * CollectDao_Impl.
 */
package com.rallalio.uyghurtwo.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectDatabase_Impl extends CollectDatabase {
  // volatile so the unlocked first read in getCollectDao sees a fully built DAO.
  private volatile CollectDao _collectDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The first trailing string is the identity
    // that createAllTables writes into room_master_table, and RoomOpenHelper compares it with the
    // stored value on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Uyghur` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chineseText` TEXT, `uyText` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity under a fixed row id, so later opens can tell whether the
        // file was created for this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f92f0a0b947d246a7aa7e45672fd73b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only Uyghur is dropped here, and then every registered callback hears about the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `Uyghur`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database and starts invalidation tracking before the user callbacks
        // run, so they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before migrating, although this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUyghur = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, type, notNull, primary-key position, default value and origin.
        // uuid is NOT NULL at key position 1, and both text columns are nullable with position 0.
        _columnsUyghur.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUyghur.put("chineseText", new TableInfo.Column("chineseText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUyghur.put("uyText", new TableInfo.Column("uyText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUyghur = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUyghur = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUyghur = new TableInfo("Uyghur", _columnsUyghur, _foreignKeysUyghur, _indicesUyghur);
        final TableInfo _existingUyghur = TableInfo.read(_db, "Uyghur");
        // Any difference in columns, foreign keys or indices between the expected and existing
        // table fails validation. The message lists both versions.
        if (! _infoUyghur.equals(_existingUyghur)) {
          return new RoomOpenHelper.ValidationResult(false, "Uyghur(com.rallalio.uyghurtwo.bean.CollectBean).\n"
                  + " Expected:\n" + _infoUyghur + "\n"
                  + " Found:\n" + _existingUyghur);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f92f0a0b947d246a7aa7e45672fd73b", "a0aca49d506942efecb1956aefa6957c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Uyghur is the only table watched, so observers fire only for changes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Uyghur");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread even though the builder allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Uyghur`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint and then VACUUM shrink the file so deleted
      // rows do not stay on disk. VACUUM runs only when no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CollectDao getCollectDao() {
    // Double-checked locking: a fast path without the lock, then a second check inside it, so at
    // most one DAO is ever created.
    if (_collectDao != null) {
      return _collectDao;
    } else {
      synchronized(this) {
        if(_collectDao == null) {
          _collectDao = new CollectDao_Impl(this);
        }
        return _collectDao;
      }
    }
  }
}
