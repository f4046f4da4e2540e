/*
 * Implements LocationsDatabase on Room's runtime: it creates and drops the locations table, checks
 * the schema after a migration, tracks table changes and clears data. createOpenHelper wires a
 * RoomOpenHelper delegate into the SQLite open helper, so table creation, opening and migration
 * checks run when the file is opened. The DAO is created lazily and shared, and clearAllTables
 * must run off the main thread.
 */
package com.library.vyom.locactioncache.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class LocationsDatabase_Impl extends LocationsDatabase {
  private volatile LocationDao _locationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 2 matches the @Database version; the first string passed at the end equals
    // the value written into room_master_table below, which RoomOpenHelper checks when the file
    // opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and types mirror Location with its embedded prefixed fields; only locationid,
        // the primary key, is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`locationid` TEXT NOT NULL, `lat` REAL, `lon` REAL, `timestamp` INTEGER, `additonal_data_accuracy` REAL, `additonal_data_altitude` REAL, `additonal_data_bearing` REAL, `additonal_data_bearingAccuracyDegrees` REAL, `additonal_data_elapsedRealtimeNanos` INTEGER, `additonal_data_provider` TEXT, `additonal_data_speed` REAL, `additonal_data_speedAccuracyMetersPerSecond` REAL, `additonal_data_time` INTEGER, `additonal_data_verticalAccuracyMeters` REAL, `additonal_data_isMock` INTEGER, `additonal_data_device_string` TEXT, `additonal_data_battery_percentage` REAL, PRIMARY KEY(`locationid`))");
        // Records the schema identity so a later open can tell whether the file matches this
        // schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cc2d7613719f9aace00449a60f2dd229\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the locations table; the master table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `locations`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs callbacks registered on the builder; the null check covers the case where none were
        // registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle and starts the invalidation tracker before callbacks, so Flowable
        // queries are notified of later writes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected shape of locations with 17 columns, each given as name, SQL type,
        // NOT NULL flag and primary-key position, then compares it with the shape read from the
        // file; any difference, such as a missing migrated column, throws IllegalStateException.
        final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(17);
        _columnsLocations.put("locationid", new TableInfo.Column("locationid", "TEXT", true, 1));
        _columnsLocations.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
        _columnsLocations.put("lon", new TableInfo.Column("lon", "REAL", false, 0));
        _columnsLocations.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsLocations.put("additonal_data_accuracy", new TableInfo.Column("additonal_data_accuracy", "REAL", false, 0));
        _columnsLocations.put("additonal_data_altitude", new TableInfo.Column("additonal_data_altitude", "REAL", false, 0));
        _columnsLocations.put("additonal_data_bearing", new TableInfo.Column("additonal_data_bearing", "REAL", false, 0));
        _columnsLocations.put("additonal_data_bearingAccuracyDegrees", new TableInfo.Column("additonal_data_bearingAccuracyDegrees", "REAL", false, 0));
        _columnsLocations.put("additonal_data_elapsedRealtimeNanos", new TableInfo.Column("additonal_data_elapsedRealtimeNanos", "INTEGER", false, 0));
        _columnsLocations.put("additonal_data_provider", new TableInfo.Column("additonal_data_provider", "TEXT", false, 0));
        _columnsLocations.put("additonal_data_speed", new TableInfo.Column("additonal_data_speed", "REAL", false, 0));
        _columnsLocations.put("additonal_data_speedAccuracyMetersPerSecond", new TableInfo.Column("additonal_data_speedAccuracyMetersPerSecond", "REAL", false, 0));
        _columnsLocations.put("additonal_data_time", new TableInfo.Column("additonal_data_time", "INTEGER", false, 0));
        _columnsLocations.put("additonal_data_verticalAccuracyMeters", new TableInfo.Column("additonal_data_verticalAccuracyMeters", "REAL", false, 0));
        _columnsLocations.put("additonal_data_isMock", new TableInfo.Column("additonal_data_isMock", "INTEGER", false, 0));
        _columnsLocations.put("additonal_data_device_string", new TableInfo.Column("additonal_data_device_string", "TEXT", false, 0));
        _columnsLocations.put("additonal_data_battery_percentage", new TableInfo.Column("additonal_data_battery_percentage", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
        final TableInfo _existingLocations = TableInfo.read(_db, "locations");
        if (! _infoLocations.equals(_existingLocations)) {
          throw new IllegalStateException("Migration didn't properly handle locations(com.library.vyom.locactioncache.room.Location).\n"
                  + " Expected:\n" + _infoLocations + "\n"
                  + " Found:\n" + _existingLocations);
        }
      }
    }, "cc2d7613719f9aace00449a60f2dd229", "420f219730304a00bf0c467e4c40417e");
    // Gives the factory the database name and this callback, so the helper opens the file named in
    // the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the locations table is watched for invalidation.
    return new InvalidationTracker(this, "locations");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete and vacuum below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting inside a transaction means a failure leaves the rows intact, because
      // endTransaction rolls back when setTransactionSuccessful was not reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `locations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block always checkpoints the write-ahead log, then runs VACUUM only when no
      // outer transaction is open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocationDao userDao() {
    // Double-checked lazy creation on the volatile field: the fast path skips locking once the DAO
    // exists, and the synchronized block makes concurrent first calls share one LocationDao_Impl.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }
}
