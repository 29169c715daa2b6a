/*
 * Implements the Room database for a single table, LightSaberEntity, at schema version 1.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates or drops the table and checks
 * the on-disk schema against the expected columns. On open, the delegate records the database and
 * starts invalidation tracking before it notifies callbacks. The DAO is created lazily once per
 * database instance, and clearAllTables empties the table inside a transaction.
 */
package com.m2c.studio.game.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.m2c.studio.game.LightSaberDao;
import com.m2c.studio.game.LightSaberDaoImpl;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SaberDatabase_Impl  extends SaberDatabase {
  /**
   * Volatile so that the double-checked creation in getLightSaberDao hands a fully built DAO to
   * other threads.
   */
  public volatile LightSaberDao lightSaberDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LightSaberEntity is tracked, with no shadow tables or views, so observers are
    // invalidated when that table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LightSaberEntity");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version; a stored version that differs sends Room
    // down its migration path.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Booleans such as showHandleLight and isDouble are stored as INTEGER, handleLightPosition
        // as REAL, and uniqueId alone is the primary key. This text must agree with the column
        // list in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LightSaberEntity` (`uniqueId` INTEGER NOT NULL, `previewRes` INTEGER NOT NULL, `handleRes` INTEGER NOT NULL, `color` INTEGER NOT NULL, `backgroundRes` INTEGER NOT NULL, `showHandleLight` INTEGER NOT NULL, `handleLightPosition` REAL NOT NULL, `isDouble` INTEGER NOT NULL, PRIMARY KEY(`uniqueId`))");
        // room_master_table keeps the identity hash that Room later compares with the one given to
        // RoomOpenHelper, so it can detect a schema that changed without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e4bd1e0e2a3e5606dbf38c7fc3b4c2b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LightSaberEntity`");
        if (SaberDatabase_Impl.this.mCallbacks != null) {
          int _size = SaberDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(SaberDatabase_Impl.this.mCallbacks.get(_i));
            Intrinsics.checkNotNullParameter(_db, "db");
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (SaberDatabase_Impl.this.mCallbacks != null) {
          int _size = SaberDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(SaberDatabase_Impl.this.mCallbacks.get(_i));
            Intrinsics.checkNotNullParameter(_db, "db");
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and the invalidation tracker are set up before the registered callbacks
        // run, so a callback that queries finds them ready.
        SaberDatabase_Impl.this.mDatabase = _db;
        SaberDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (SaberDatabase_Impl.this.mCallbacks != null) {
          int _size = SaberDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SaberDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLightSaberEntity = new HashMap<String, TableInfo.Column>(8);
        // The Column arguments are name, type, not-null, primary-key position, default and origin.
        // uniqueId has key position 1 as the only key column, while 0 marks each other column as
        // outside the key.
        _columnsLightSaberEntity.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, 1));
        _columnsLightSaberEntity.put("previewRes", new TableInfo.Column("previewRes", "INTEGER", true, 0, null, 1));
        _columnsLightSaberEntity.put("handleRes", new TableInfo.Column("handleRes", "INTEGER", true, 0, null, 1));
        _columnsLightSaberEntity.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsLightSaberEntity.put("backgroundRes", new TableInfo.Column("backgroundRes", "INTEGER", true, 0, null, 1));
        _columnsLightSaberEntity.put("showHandleLight", new TableInfo.Column("showHandleLight", "INTEGER", true, 0, null, 1));
        _columnsLightSaberEntity.put("handleLightPosition", new TableInfo.Column("handleLightPosition", "REAL", true, 0, null, 1));
        _columnsLightSaberEntity.put("isDouble", new TableInfo.Column("isDouble", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLightSaberEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLightSaberEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLightSaberEntity = new TableInfo("LightSaberEntity", _columnsLightSaberEntity, _foreignKeysLightSaberEntity, _indicesLightSaberEntity);
        final TableInfo _existingLightSaberEntity = TableInfo.read(_db, "LightSaberEntity");
        // Any difference in columns, types, nullability, keys, foreign keys or indices fails
        // validation, and the message shows the expected and found layouts one after the other.
        if (!_infoLightSaberEntity.equals(_existingLightSaberEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LightSaberEntity(com.m2c.studio.game.data.entity.LightSaberEntity).\n"
                  + " Expected:\n" + _infoLightSaberEntity + "\n"
                  + " Found:\n" + _existingLightSaberEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9e4bd1e0e2a3e5606dbf38c7fc3b4c2b", "6f0ed3a9931e44c4c1a1df0967a0e5e7");
    final SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    configBuilder.name(configuration.name);
    configBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = configBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, so call this from a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If setTransactionSuccessful is not reached, endTransaction in the finally block rolls the
      // delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LightSaberEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpec) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is listed with no required type converters.
    _typeConvertersMap.put(LightSaberDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public LightSaberDao getLightSaberDao() {
    // Once the DAO exists it is returned without locking. The synchronized block checks again, so
    // two threads racing here still create only one DAO.
    if (lightSaberDao != null) {
      return lightSaberDao;
    } else {
      synchronized(this) {
        if(lightSaberDao == null) {
          lightSaberDao = new LightSaberDaoImpl(this);
        }
        return lightSaberDao;
      }
    }
  }
}
