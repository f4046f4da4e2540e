/*
 * Stores Location records in a SQLite table through Room and reads them back as plain lists or as
 * RxJava streams. The constructor builds two reusable statements: an insert-or-replace adapter
 * that spreads one Location and its optional AdditionalLocationData over 17 bound parameters, and
 * a shared delete-all statement. Every read selects whole rows from Locations and rebuilds them
 * column by column, restoring the nested data as null when all 13 of its columns are NULL.
 * Flowable readers run again whenever Room reports the Locations table as changed, while Single
 * readers run once per subscription. Writes go through db inside a begin, mark-successful, end
 * transaction, so a throwing statement leaves the table unchanged.
 */
package com.library.vyom.locactioncache.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements LocationDao on top of one RoomDatabase, keeping the SQL text and the column-to-field
 * mapping for the locations table in this class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class LocationDao_Impl implements LocationDao {
  // Database that compiles every statement, runs every query and owns the transactions used by the
  // write methods.
  private final RoomDatabase db;

  // Holds the INSERT OR REPLACE statement so it can be compiled once and handed out again on later
  // inserts instead of being rebuilt each time.
  private final EntityInsertionAdapter __insertionAdapterOfLocation;

  // Shared holder for DELETE FROM Locations; deleteAllLocations acquires it and must release it
  // after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLocations;

  // Runs no SQL; it only prepares the two statement holders that insertLocation and
  // deleteAllLocations use later.
  public LocationDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary
        // key and insert the new one instead of aborting. The order of these 17 names fixes the
        // parameter positions that bind fills, so adding or moving a column means changing both
        // this list and every index in bind.
        return "INSERT OR REPLACE INTO `locations`(`locationid`,`lat`,`lon`,`timestamp`,`additonal_data_accuracy`,`additonal_data_altitude`,`additonal_data_bearing`,`additonal_data_bearingAccuracyDegrees`,`additonal_data_elapsedRealtimeNanos`,`additonal_data_provider`,`additonal_data_speed`,`additonal_data_speedAccuracyMetersPerSecond`,`additonal_data_time`,`additonal_data_verticalAccuracyMeters`,`additonal_data_isMock`,`additonal_data_device_string`,`additonal_data_battery_percentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        // Each getter returns a boxed value that may be null, so it is checked first: unboxing
        // null into bindDouble or bindLong would throw NullPointerException. For example getLat()
        // returning 12.5 becomes bindDouble(2, 12.5), and a null lat becomes SQL NULL in parameter
        // 2.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLon());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          // The timestamp is stored as an integer column, and the ORDER BY timestamp clauses in
          // the read methods sort on this value.
          stmt.bindLong(4, value.getTimestamp());
        }

        // The embedded additional data is flattened into columns 5 to 17
        final AdditionalLocationData _tmpExtra = value.getAdditionalLocationData();
        // A missing nested object sends control to the else branch further down, which binds NULL
        // to all 13 extra parameters, so every one of the 17 parameters gets a value on every
        // call.
        if(_tmpExtra != null) {
          if (_tmpExtra.getAccuracy() == null) {
            stmt.bindNull(5);
          } else {
            // Stored with bindDouble, but the read methods take this column back with getFloat, so
            // the value returns at float precision.
            stmt.bindDouble(5, _tmpExtra.getAccuracy());
          }
          if (_tmpExtra.getAltitude() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindDouble(6, _tmpExtra.getAltitude());
          }
          if (_tmpExtra.getBearing() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindDouble(7, _tmpExtra.getBearing());
          }
          if (_tmpExtra.getBearingAccuracyDegrees() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindDouble(8, _tmpExtra.getBearingAccuracyDegrees());
          }
          if (_tmpExtra.getElapsedRealtimeNanos() == null) {
            stmt.bindNull(9);
          } else {
            // Bound as a 64-bit integer, matching the getLong used when the row is read back.
            stmt.bindLong(9, _tmpExtra.getElapsedRealtimeNanos());
          }
          if (_tmpExtra.getProvider() == null) {
            stmt.bindNull(10);
          } else {
            // Text column; a null provider is stored as NULL rather than as an empty string.
            stmt.bindString(10, _tmpExtra.getProvider());
          }
          if (_tmpExtra.getSpeed()==null) {
            stmt.bindNull(11);
          } else {
            stmt.bindDouble(11, _tmpExtra.getSpeed());
          }
          if (_tmpExtra.getSpeedAccuracyMetersPerSecond()==null) {
            stmt.bindNull(12);
          } else {
            stmt.bindDouble(12, _tmpExtra.getSpeedAccuracyMetersPerSecond());
          }
          if (_tmpExtra.getTime() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindLong(13, _tmpExtra.getTime());
          }
          if (_tmpExtra.getVerticalAccuracyMeters() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindDouble(14, _tmpExtra.getVerticalAccuracyMeters());
          }
          // Booleans are stored as 1/0
          final Integer _tmp;
          // Keeps three states apart: true becomes 1, false becomes 0 and null stays NULL, which
          // the readers turn back into true, false and null.
          if (_tmpExtra.getIsMock() == null) {
            _tmp = null;
          } else {
            _tmp = _tmpExtra.getIsMock() ? 1 : 0;
          }
          if (_tmp == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmp);
          }
          if (_tmpExtra.getDeviceString() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpExtra.getDeviceString());
          }
          if (_tmpExtra.getBatteryPercentage() == null) {
            stmt.bindNull(17);
          } else {
            // Written as a double here and read back with getFloat, like accuracy and speed.
            stmt.bindDouble(17, _tmpExtra.getBatteryPercentage());
          }


        } else {
          // Parameters 5 to 17 all get NULL here, which is exactly the pattern the readers test
          // for when they decide to rebuild the nested data as null.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
    // Acquired and released by deleteAllLocations; it does not take part in the insert path.
    this.__preparedStmtOfDeleteAllLocations = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Table names in SQLite ignore case, so Locations here and `locations` in the insert refer
        // to the same table.
        final String _query = "DELETE FROM Locations";
        return _query;
      }
    };
  }

  @Override
  public void insertLocation(final Location location) {
    db.beginTransaction();
    try {
      __insertionAdapterOfLocation.insert(location);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAllLocations() {
    // The statement is acquired before the transaction begins and released in the finally block,
    // so the shared holder gets it back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocations.acquire();
    db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is not passed on, since this
      // method returns void.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release comes after endTransaction, so the statement is not handed back while the
      // transaction still uses it.
      __preparedStmtOfDeleteAllLocations.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Location>> getLocations() {
    final String _sql = "SELECT * FROM Locations";
    // Takes a query with 0 bind arguments from Room's pool; the callable holds it for as long as
    // the Flowable may re-run it, and it goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, new String[]{"Locations"}, new Callable<List<com.library.vyom.locactioncache.room.Location>>() {
      @Override
      public List<Location> call() throws Exception {
        // Every emission opens a new cursor on the same statement, and the finally block closes it
        // even when mapping throws.
        final Cursor _cursor = db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than once per row;
          // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of these
          // 17 columns.
          final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("locationid");
          final int _cursorIndexOfMLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfMLon = _cursor.getColumnIndexOrThrow("lon");
          final int _cursorIndexOfMTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("additonal_data_accuracy");
          final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("additonal_data_altitude");
          final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("additonal_data_bearing");
          final int _cursorIndexOfBearingAccuracyDegrees  = _cursor.getColumnIndexOrThrow("additonal_data_bearingAccuracyDegrees");
          final int _cursorIndexOfElapsedRealtimeNanos  = _cursor.getColumnIndexOrThrow("additonal_data_elapsedRealtimeNanos");
          final int _cursorIndexOfProvider  = _cursor.getColumnIndexOrThrow("additonal_data_provider");
          final int _cursorIndexOfSpeed  = _cursor.getColumnIndexOrThrow("additonal_data_speed");
          final int _cursorIndexOfSpeedAccuracyMetersPerSecond  = _cursor.getColumnIndexOrThrow("additonal_data_speedAccuracyMetersPerSecond");
          final int _cursorIndexOfTime  = _cursor.getColumnIndexOrThrow("additonal_data_time");
          final int _cursorIndexOfVerticalAccuracyMeters  = _cursor.getColumnIndexOrThrow("additonal_data_verticalAccuracyMeters");
          final int _cursorIndexOfIsMock  = _cursor.getColumnIndexOrThrow("additonal_data_isMock");
          final int _cursorIndexOfDeviceString  = _cursor.getColumnIndexOrThrow("additonal_data_device_string");
          final int _cursorIndexOfBatteryPercentage  = _cursor.getColumnIndexOrThrow("additonal_data_battery_percentage");



          // The list is sized up front from the cursor's row count, so adding rows does not need
          // to grow it.
          final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Location _item;
            final String _tmpId;
            // The id is read with getString directly, with no isNull check, so a NULL id comes
            // through as whatever the cursor returns for it.
            _tmpId = _cursor.getString(_cursorIndexOfMId);
            final Double _tmpLat;
            // getDouble cannot express NULL, so isNull decides first whether the boxed field
            // becomes null or holds the stored number.
            if (_cursor.isNull(_cursorIndexOfMLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfMLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfMLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfMLon);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfMTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfMTimestamp);
            }

            final AdditionalLocationData _tmpExtra;

            // The embedded data is null only when all of its columns are null
            if(_cursor.isNull(_cursorIndexOfAccuracy) && _cursor.isNull(_cursorIndexOfAltitude) &&
                    _cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfBearingAccuracyDegrees) &&
                    _cursor.isNull(_cursorIndexOfElapsedRealtimeNanos) && _cursor.isNull(_cursorIndexOfProvider) &&
                    _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfSpeedAccuracyMetersPerSecond) &&
                    _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfVerticalAccuracyMeters) &&
                    _cursor.isNull(_cursorIndexOfIsMock) && _cursor.isNull(_cursorIndexOfDeviceString) &&
                    _cursor.isNull(_cursorIndexOfBatteryPercentage)



                    )
            {
              // A row written with a null AdditionalLocationData gets NULL in all 13 columns and
              // returns here as null. A row where only the provider was set returns as an object
              // whose other 12 fields are null, so a nested object that existed but had only null
              // fields also comes back as null.
              _tmpExtra = null;
            } else {
              final Float _accuracy;
              if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                _accuracy = null;
              } else {
                // Accuracy, bearing, speed and the other decimal extras apart from altitude are
                // read as Float, even though bind stored them with bindDouble.
                _accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
              }
              final Double _altitude;
              if(_cursor.isNull(_cursorIndexOfAltitude)){
                _altitude = null;
              }else {
                // Altitude is the one decimal extra that is read back as Double.
                _altitude = _cursor.getDouble(_cursorIndexOfAltitude);
              }

              final Float _bearing;
              if(_cursor.isNull(_cursorIndexOfBearing)){
                _bearing = null;
              }else {
                _bearing = _cursor.getFloat(_cursorIndexOfBearing);
              }
              final Float _bearingAccuracyDegrees;
              if(_cursor.isNull(_cursorIndexOfBearingAccuracyDegrees)){
                _bearingAccuracyDegrees = null;
              }else {
                _bearingAccuracyDegrees = _cursor.getFloat(_cursorIndexOfBearingAccuracyDegrees);
              }

              final Long _elapsedRealtimeNanos;
              if (_cursor.isNull(_cursorIndexOfElapsedRealtimeNanos)) {
                _elapsedRealtimeNanos = null;
              } else {
                _elapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos);
              }

              final String _provider;

              // The provider is taken straight from getString without an isNull check; for
              // SQLite-backed cursors a NULL cell yields null.
              _provider = _cursor.getString(_cursorIndexOfProvider);

              final Float _speed;
              if (_cursor.isNull(_cursorIndexOfSpeed)) {
                _speed = null;
              } else {
                _speed = _cursor.getFloat(_cursorIndexOfSpeed);
              }
              final Float _speedAccuracyMetersPerSecond;
              if (_cursor.isNull(_cursorIndexOfSpeedAccuracyMetersPerSecond)) {
                _speedAccuracyMetersPerSecond = null;
              } else {
                _speedAccuracyMetersPerSecond = _cursor.getFloat(_cursorIndexOfSpeedAccuracyMetersPerSecond);
              }
              final Long _time;
              if (_cursor.isNull(_cursorIndexOfTime)) {
                _time = null;
              } else {
                _time = _cursor.getLong(_cursorIndexOfTime);
              }
              final Float _verticalAccuracyMeters;
              if (_cursor.isNull(_cursorIndexOfVerticalAccuracyMeters)) {
                _verticalAccuracyMeters = null;
              } else {
                _verticalAccuracyMeters = _cursor.getFloat(_cursorIndexOfVerticalAccuracyMeters);
              }


              final Boolean _isMock;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsMock)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsMock);
              }
              // Any nonzero stored value reads as true: 1 gives true, 0 gives false and NULL gives
              // null.
              _isMock = _tmp == null ? null : _tmp != 0;


              final String _device_string = _cursor.getString(_cursorIndexOfDeviceString);


              final Float _battery_percentage;
              if (_cursor.isNull(_cursorIndexOfBatteryPercentage)) {
                _battery_percentage = null;
              } else {
                _battery_percentage = _cursor.getFloat(_cursorIndexOfBatteryPercentage);
              }




              // The constructor arguments are positional, so their order has to match its
              // parameter list exactly; swapping two Float arguments would still compile but would
              // mix up the fields.
              _tmpExtra = new AdditionalLocationData( _accuracy, _altitude, _bearing,  _bearingAccuracyDegrees,   _elapsedRealtimeNanos,  _provider,  _speed,   _speedAccuracyMetersPerSecond, _time, _verticalAccuracyMeters, _isMock, _device_string, _battery_percentage);

            }



            // The four base fields and the nested object, which may be null, become one Location;
            // the rows stay in the order the SELECT returned them, which here is unspecified
            // because there is no ORDER BY.
            _item = new Location(_tmpId,_tmpLat,_tmpLon,_tmpTimestamp, _tmpExtra);


            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is finalized, because the Flowable may
        // keep running it until then.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> getLocationsCount() {
    final String _sql = "SELECT count(*) FROM Locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final Integer _result;
          // moveToFirst returns false only if the cursor has no rows, and that case goes to the
          // null result and the exception below.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if(_result == null) {
            // The message includes the SQL text, which identifies the query that produced no
            // value.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public Flowable<List<Location>> getfirstNEvents(final int N) {
    final String _sql = "SELECT * FROM Locations order by timestamp limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // N is bound once here, so every re-run triggered by a table change uses the same limit;
    // changing the limit needs a new call and a new Flowable.
    _statement.bindLong(_argIndex, N);
    return RxRoom.createFlowable(db, new String[]{"Locations"}, new Callable<List<com.library.vyom.locactioncache.room.Location>>() {
      @Override
      public List<Location> call() throws Exception {
        // The mapping from here down is the same one getLocations uses, so a schema change has to
        // be made in each of the copies in this class.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("locationid");
          final int _cursorIndexOfMLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfMLon = _cursor.getColumnIndexOrThrow("lon");
          final int _cursorIndexOfMTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("additonal_data_accuracy");
          final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("additonal_data_altitude");
          final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("additonal_data_bearing");
          final int _cursorIndexOfBearingAccuracyDegrees  = _cursor.getColumnIndexOrThrow("additonal_data_bearingAccuracyDegrees");
          final int _cursorIndexOfElapsedRealtimeNanos  = _cursor.getColumnIndexOrThrow("additonal_data_elapsedRealtimeNanos");
          final int _cursorIndexOfProvider  = _cursor.getColumnIndexOrThrow("additonal_data_provider");
          final int _cursorIndexOfSpeed  = _cursor.getColumnIndexOrThrow("additonal_data_speed");
          final int _cursorIndexOfSpeedAccuracyMetersPerSecond  = _cursor.getColumnIndexOrThrow("additonal_data_speedAccuracyMetersPerSecond");
          final int _cursorIndexOfTime  = _cursor.getColumnIndexOrThrow("additonal_data_time");
          final int _cursorIndexOfVerticalAccuracyMeters  = _cursor.getColumnIndexOrThrow("additonal_data_verticalAccuracyMeters");
          final int _cursorIndexOfIsMock  = _cursor.getColumnIndexOrThrow("additonal_data_isMock");
          final int _cursorIndexOfDeviceString  = _cursor.getColumnIndexOrThrow("additonal_data_device_string");
          final int _cursorIndexOfBatteryPercentage  = _cursor.getColumnIndexOrThrow("additonal_data_battery_percentage");



          // When no row matches, the list stays empty and is still emitted.
          final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Location _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfMId);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfMLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfMLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfMLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfMLon);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfMTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfMTimestamp);
            }

            final AdditionalLocationData _tmpExtra;

            // The embedded data is null only when all of its columns are null
            if(_cursor.isNull(_cursorIndexOfAccuracy) && _cursor.isNull(_cursorIndexOfAltitude) &&
                    _cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfBearingAccuracyDegrees) &&
                    _cursor.isNull(_cursorIndexOfElapsedRealtimeNanos) && _cursor.isNull(_cursorIndexOfProvider) &&
                    _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfSpeedAccuracyMetersPerSecond) &&
                    _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfVerticalAccuracyMeters) &&
                    _cursor.isNull(_cursorIndexOfIsMock) && _cursor.isNull(_cursorIndexOfDeviceString) &&
                    _cursor.isNull(_cursorIndexOfBatteryPercentage)



                    )
            {
              // Same all-NULL rule as getLocations: the nested data becomes null only if every one
              // of its 13 columns is NULL.
              _tmpExtra = null;
            } else {
              final Float _accuracy;
              if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                _accuracy = null;
              } else {
                _accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
              }
              final Double _altitude;
              if(_cursor.isNull(_cursorIndexOfAltitude)){
                _altitude = null;
              }else {
                _altitude = _cursor.getDouble(_cursorIndexOfAltitude);
              }

              final Float _bearing;
              if(_cursor.isNull(_cursorIndexOfBearing)){
                _bearing = null;
              }else {
                _bearing = _cursor.getFloat(_cursorIndexOfBearing);
              }
              final Float _bearingAccuracyDegrees;
              if(_cursor.isNull(_cursorIndexOfBearingAccuracyDegrees)){
                _bearingAccuracyDegrees = null;
              }else {
                _bearingAccuracyDegrees = _cursor.getFloat(_cursorIndexOfBearingAccuracyDegrees);
              }

              final Long _elapsedRealtimeNanos;
              if (_cursor.isNull(_cursorIndexOfElapsedRealtimeNanos)) {
                _elapsedRealtimeNanos = null;
              } else {
                _elapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos);
              }

              final String _provider;

              _provider = _cursor.getString(_cursorIndexOfProvider);

              final Float _speed;
              if (_cursor.isNull(_cursorIndexOfSpeed)) {
                _speed = null;
              } else {
                _speed = _cursor.getFloat(_cursorIndexOfSpeed);
              }
              final Float _speedAccuracyMetersPerSecond;
              if (_cursor.isNull(_cursorIndexOfSpeedAccuracyMetersPerSecond)) {
                _speedAccuracyMetersPerSecond = null;
              } else {
                _speedAccuracyMetersPerSecond = _cursor.getFloat(_cursorIndexOfSpeedAccuracyMetersPerSecond);
              }
              final Long _time;
              if (_cursor.isNull(_cursorIndexOfTime)) {
                _time = null;
              } else {
                _time = _cursor.getLong(_cursorIndexOfTime);
              }
              final Float _verticalAccuracyMeters;
              if (_cursor.isNull(_cursorIndexOfVerticalAccuracyMeters)) {
                _verticalAccuracyMeters = null;
              } else {
                _verticalAccuracyMeters = _cursor.getFloat(_cursorIndexOfVerticalAccuracyMeters);
              }


              final Boolean _isMock;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsMock)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsMock);
              }
              // Same 1/0/NULL decoding as in getLocations.
              _isMock = _tmp == null ? null : _tmp != 0;


              final String _device_string = _cursor.getString(_cursorIndexOfDeviceString);


              final Float _battery_percentage;
              if (_cursor.isNull(_cursorIndexOfBatteryPercentage)) {
                _battery_percentage = null;
              } else {
                _battery_percentage = _cursor.getFloat(_cursorIndexOfBatteryPercentage);
              }




              _tmpExtra = new AdditionalLocationData( _accuracy, _altitude, _bearing,  _bearingAccuracyDegrees,   _elapsedRealtimeNanos,  _provider,  _speed,   _speedAccuracyMetersPerSecond, _time, _verticalAccuracyMeters, _isMock, _device_string, _battery_percentage);

            }



            // Rows are added in ascending timestamp order, as the ORDER BY in the query returns
            // them.
            _item = new Location(_tmpId,_tmpLat,_tmpLon,_tmpTimestamp, _tmpExtra);


            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when this callable is finalized, because the Flowable
        // holds it for repeated runs.
        _statement.release();
      }
    });
  }

  @Override
  public List<Location> getfirstNEventsSynchronously(int N) {
    final String _sql = "SELECT * FROM Locations order by timestamp limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The LIMIT parameter is position 1, the only ? in the query.
    _statement.bindLong(_argIndex, N);
    return __readLocations(_statement);
  }

  @Override
  public List<Location> getLastNEventsSynchronously(int N) {
    // Descending timestamp puts the newest rows first.
    final String _sql = "SELECT * FROM Locations order by timestamp desc limit ?";
    // With timestamps 10, 20, 30 and N = 2, this returns rows 30 then 20.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, N);
    return __readLocations(_statement);
  }

  @Override
  public Flowable<List<Location>> getLastNEvents(final int N) {
    // Each change to the table reads the newest rows again.
    return RxRoom.createFlowable(db, new String[]{"Locations"}, new Callable<List<com.library.vyom.locactioncache.room.Location>>() {
      @Override
      public List<Location> call() throws Exception {
        // Runs on whatever thread Room's Flowable uses for the callable, and is called again after
        // every change to the Locations table.
        return getLastNEventsSynchronously(N);
      }
    });
  }

  /**
   * Maps every row that the statement selects, then releases the statement.
   */
  private List<Location> __readLocations(RoomSQLiteQuery _statement) {
    // The caller passes an acquired statement with its arguments already bound; this method takes
    // ownership and releases it, so the caller must not use the statement afterwards.
    final Cursor _cursor = db.query(_statement);
    try {
      // The same 17 column lookups as the other readers; a column that is missing from the table
      // throws before any row is read.
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("locationid");
      final int _cursorIndexOfMLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfMLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfMTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("additonal_data_accuracy");
      final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("additonal_data_altitude");
      final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("additonal_data_bearing");
      final int _cursorIndexOfBearingAccuracyDegrees  = _cursor.getColumnIndexOrThrow("additonal_data_bearingAccuracyDegrees");
      final int _cursorIndexOfElapsedRealtimeNanos  = _cursor.getColumnIndexOrThrow("additonal_data_elapsedRealtimeNanos");
      final int _cursorIndexOfProvider  = _cursor.getColumnIndexOrThrow("additonal_data_provider");
      final int _cursorIndexOfSpeed  = _cursor.getColumnIndexOrThrow("additonal_data_speed");
      final int _cursorIndexOfSpeedAccuracyMetersPerSecond  = _cursor.getColumnIndexOrThrow("additonal_data_speedAccuracyMetersPerSecond");
      final int _cursorIndexOfTime  = _cursor.getColumnIndexOrThrow("additonal_data_time");
      final int _cursorIndexOfVerticalAccuracyMeters  = _cursor.getColumnIndexOrThrow("additonal_data_verticalAccuracyMeters");
      final int _cursorIndexOfIsMock  = _cursor.getColumnIndexOrThrow("additonal_data_isMock");
      final int _cursorIndexOfDeviceString  = _cursor.getColumnIndexOrThrow("additonal_data_device_string");
      final int _cursorIndexOfBatteryPercentage  = _cursor.getColumnIndexOrThrow("additonal_data_battery_percentage");



      // An empty result gives an empty list, not null.
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Location _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfMId);
        final Double _tmpLat;
        if (_cursor.isNull(_cursorIndexOfMLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getDouble(_cursorIndexOfMLat);
        }
        final Double _tmpLon;
        if (_cursor.isNull(_cursorIndexOfMLon)) {
          _tmpLon = null;
        } else {
          _tmpLon = _cursor.getDouble(_cursorIndexOfMLon);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfMTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfMTimestamp);
        }

        final AdditionalLocationData _tmpExtra;

        // The embedded data is null only when all of its columns are null
        if(_cursor.isNull(_cursorIndexOfAccuracy) && _cursor.isNull(_cursorIndexOfAltitude) &&
                _cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfBearingAccuracyDegrees) &&
                _cursor.isNull(_cursorIndexOfElapsedRealtimeNanos) && _cursor.isNull(_cursorIndexOfProvider) &&
                _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfSpeedAccuracyMetersPerSecond) &&
                _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfVerticalAccuracyMeters) &&
                _cursor.isNull(_cursorIndexOfIsMock) && _cursor.isNull(_cursorIndexOfDeviceString) &&
                _cursor.isNull(_cursorIndexOfBatteryPercentage)



                )
        {
          // Same all-NULL rule as the other readers.
          _tmpExtra = null;
        } else {
          final Float _accuracy;
          if (_cursor.isNull(_cursorIndexOfAccuracy)) {
            _accuracy = null;
          } else {
            _accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
          }
          final Double _altitude;
          if(_cursor.isNull(_cursorIndexOfAltitude)){
            _altitude = null;
          }else {
            _altitude = _cursor.getDouble(_cursorIndexOfAltitude);
          }

          final Float _bearing;
          if(_cursor.isNull(_cursorIndexOfBearing)){
            _bearing = null;
          }else {
            _bearing = _cursor.getFloat(_cursorIndexOfBearing);
          }
          final Float _bearingAccuracyDegrees;
          if(_cursor.isNull(_cursorIndexOfBearingAccuracyDegrees)){
            _bearingAccuracyDegrees = null;
          }else {
            _bearingAccuracyDegrees = _cursor.getFloat(_cursorIndexOfBearingAccuracyDegrees);
          }

          final Long _elapsedRealtimeNanos;
          if (_cursor.isNull(_cursorIndexOfElapsedRealtimeNanos)) {
            _elapsedRealtimeNanos = null;
          } else {
            _elapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos);
          }

          final String _provider;

          _provider = _cursor.getString(_cursorIndexOfProvider);

          final Float _speed;
          if (_cursor.isNull(_cursorIndexOfSpeed)) {
            _speed = null;
          } else {
            _speed = _cursor.getFloat(_cursorIndexOfSpeed);
          }
          final Float _speedAccuracyMetersPerSecond;
          if (_cursor.isNull(_cursorIndexOfSpeedAccuracyMetersPerSecond)) {
            _speedAccuracyMetersPerSecond = null;
          } else {
            _speedAccuracyMetersPerSecond = _cursor.getFloat(_cursorIndexOfSpeedAccuracyMetersPerSecond);
          }
          final Long _time;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _time = null;
          } else {
            _time = _cursor.getLong(_cursorIndexOfTime);
          }
          final Float _verticalAccuracyMeters;
          if (_cursor.isNull(_cursorIndexOfVerticalAccuracyMeters)) {
            _verticalAccuracyMeters = null;
          } else {
            _verticalAccuracyMeters = _cursor.getFloat(_cursorIndexOfVerticalAccuracyMeters);
          }


          final Boolean _isMock;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsMock)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsMock);
          }
          _isMock = _tmp == null ? null : _tmp != 0;


          // Like the provider, the device string is read without an isNull check.
          final String _device_string = _cursor.getString(_cursorIndexOfDeviceString);


          final Float _battery_percentage;
          if (_cursor.isNull(_cursorIndexOfBatteryPercentage)) {
            _battery_percentage = null;
          } else {
            _battery_percentage = _cursor.getFloat(_cursorIndexOfBatteryPercentage);
          }




          _tmpExtra = new AdditionalLocationData( _accuracy, _altitude, _bearing,  _bearingAccuracyDegrees,   _elapsedRealtimeNanos,  _provider,  _speed,   _speedAccuracyMetersPerSecond, _time, _verticalAccuracyMeters, _isMock, _device_string, _battery_percentage);

        }



        // Order follows the caller's SQL: ascending timestamp for the first-N query, descending
        // for the last-N query.
        _item = new Location(_tmpId,_tmpLat,_tmpLon,_tmpTimestamp, _tmpExtra);


        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, so the cursor never reads from a
      // statement that has gone back to the pool.
      _statement.release();
    }


  }

  @Override
  public Single<List<Location>> getfirstNEventsOnce(final int N) {
    final String _sql = "SELECT * FROM Locations order by timestamp limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // N is bound when this method is called, so every subscription to the returned Single uses the
    // same limit.
    _statement.bindLong(_argIndex, N);
    return Single.fromCallable(new Callable<List<com.library.vyom.locactioncache.room.Location>>() {
      @Override
      public List<Location> call() throws Exception {
        // The row mapping that follows matches getfirstNEvents.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("locationid");
          final int _cursorIndexOfMLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfMLon = _cursor.getColumnIndexOrThrow("lon");
          final int _cursorIndexOfMTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("additonal_data_accuracy");
          final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("additonal_data_altitude");
          final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("additonal_data_bearing");
          final int _cursorIndexOfBearingAccuracyDegrees  = _cursor.getColumnIndexOrThrow("additonal_data_bearingAccuracyDegrees");
          final int _cursorIndexOfElapsedRealtimeNanos  = _cursor.getColumnIndexOrThrow("additonal_data_elapsedRealtimeNanos");
          final int _cursorIndexOfProvider  = _cursor.getColumnIndexOrThrow("additonal_data_provider");
          final int _cursorIndexOfSpeed  = _cursor.getColumnIndexOrThrow("additonal_data_speed");
          final int _cursorIndexOfSpeedAccuracyMetersPerSecond  = _cursor.getColumnIndexOrThrow("additonal_data_speedAccuracyMetersPerSecond");
          final int _cursorIndexOfTime  = _cursor.getColumnIndexOrThrow("additonal_data_time");
          final int _cursorIndexOfVerticalAccuracyMeters  = _cursor.getColumnIndexOrThrow("additonal_data_verticalAccuracyMeters");
          final int _cursorIndexOfIsMock  = _cursor.getColumnIndexOrThrow("additonal_data_isMock");
          final int _cursorIndexOfDeviceString  = _cursor.getColumnIndexOrThrow("additonal_data_device_string");
          final int _cursorIndexOfBatteryPercentage  = _cursor.getColumnIndexOrThrow("additonal_data_battery_percentage");



          final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Location _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfMId);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfMLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfMLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfMLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfMLon);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfMTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfMTimestamp);
            }

            final AdditionalLocationData _tmpExtra;

            // The embedded data is null only when all of its columns are null
            if(_cursor.isNull(_cursorIndexOfAccuracy) && _cursor.isNull(_cursorIndexOfAltitude) &&
                    _cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfBearingAccuracyDegrees) &&
                    _cursor.isNull(_cursorIndexOfElapsedRealtimeNanos) && _cursor.isNull(_cursorIndexOfProvider) &&
                    _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfSpeedAccuracyMetersPerSecond) &&
                    _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfVerticalAccuracyMeters) &&
                    _cursor.isNull(_cursorIndexOfIsMock) && _cursor.isNull(_cursorIndexOfDeviceString) &&
                    _cursor.isNull(_cursorIndexOfBatteryPercentage)



                    )
            {
              // Same all-NULL rule as the other readers.
              _tmpExtra = null;
            } else {
              final Float _accuracy;
              if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                _accuracy = null;
              } else {
                _accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
              }
              final Double _altitude;
              if(_cursor.isNull(_cursorIndexOfAltitude)){
                _altitude = null;
              }else {
                _altitude = _cursor.getDouble(_cursorIndexOfAltitude);
              }

              final Float _bearing;
              if(_cursor.isNull(_cursorIndexOfBearing)){
                _bearing = null;
              }else {
                _bearing = _cursor.getFloat(_cursorIndexOfBearing);
              }
              final Float _bearingAccuracyDegrees;
              if(_cursor.isNull(_cursorIndexOfBearingAccuracyDegrees)){
                _bearingAccuracyDegrees = null;
              }else {
                _bearingAccuracyDegrees = _cursor.getFloat(_cursorIndexOfBearingAccuracyDegrees);
              }

              final Long _elapsedRealtimeNanos;
              if (_cursor.isNull(_cursorIndexOfElapsedRealtimeNanos)) {
                _elapsedRealtimeNanos = null;
              } else {
                _elapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos);
              }

              final String _provider;

              _provider = _cursor.getString(_cursorIndexOfProvider);

              final Float _speed;
              if (_cursor.isNull(_cursorIndexOfSpeed)) {
                _speed = null;
              } else {
                _speed = _cursor.getFloat(_cursorIndexOfSpeed);
              }
              final Float _speedAccuracyMetersPerSecond;
              if (_cursor.isNull(_cursorIndexOfSpeedAccuracyMetersPerSecond)) {
                _speedAccuracyMetersPerSecond = null;
              } else {
                _speedAccuracyMetersPerSecond = _cursor.getFloat(_cursorIndexOfSpeedAccuracyMetersPerSecond);
              }
              final Long _time;
              if (_cursor.isNull(_cursorIndexOfTime)) {
                _time = null;
              } else {
                _time = _cursor.getLong(_cursorIndexOfTime);
              }
              final Float _verticalAccuracyMeters;
              if (_cursor.isNull(_cursorIndexOfVerticalAccuracyMeters)) {
                _verticalAccuracyMeters = null;
              } else {
                _verticalAccuracyMeters = _cursor.getFloat(_cursorIndexOfVerticalAccuracyMeters);
              }


              final Boolean _isMock;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsMock)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsMock);
              }
              _isMock = _tmp == null ? null : _tmp != 0;


              final String _device_string = _cursor.getString(_cursorIndexOfDeviceString);


              final Float _battery_percentage;
              if (_cursor.isNull(_cursorIndexOfBatteryPercentage)) {
                _battery_percentage = null;
              } else {
                _battery_percentage = _cursor.getFloat(_cursorIndexOfBatteryPercentage);
              }




              _tmpExtra = new AdditionalLocationData( _accuracy, _altitude, _bearing,  _bearingAccuracyDegrees,   _elapsedRealtimeNanos,  _provider,  _speed,   _speedAccuracyMetersPerSecond, _time, _verticalAccuracyMeters, _isMock, _device_string, _battery_percentage);

            }



            // Rows come out oldest first because of ORDER BY timestamp.
            _item = new Location(_tmpId,_tmpLat,_tmpLon,_tmpTimestamp, _tmpExtra);


            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query when this callable is finalized, since a Single can be
        // subscribed to more than once.
        _statement.release();
      }
    });
  }

  @Override
  public int deleteEventsByIDs(List<String> eventIDs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM locations where locationid IN (");
    final int _inputSize = eventIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled new on each call because the SQL text changes with the number of IDs, so one cached
    // statement would not fit them all.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);

    int _argIndex = 1;
    for (String _item : eventIDs) {
      // A null ID is bound as NULL, and locationid IN (NULL) never matches a row, so null entries
      // delete nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Placeholders are numbered from 1 in list order, so the loop has to bind exactly
      // eventIDs.size() values.
      _argIndex++;
    }

    db.beginTransaction();
    try {
      // Returns the number of rows actually deleted: IDs that have no row do not count, and an ID
      // given twice deletes its row only once.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }


}
