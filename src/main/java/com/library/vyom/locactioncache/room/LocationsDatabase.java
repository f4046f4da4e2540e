/*
 * Opens the single LocationEvents.db database at schema version 2 and hands out its LocationDao.
 * getInstance builds it once with double-checked locking on the volatile field, so later calls
 * return the same object whatever context they pass.
 */
package com.library.vyom.locactioncache.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

@Database(entities = {Location.class}, version = 2, exportSchema = false)
public abstract class LocationsDatabase extends RoomDatabase {

  public abstract LocationDao userDao();

  private static volatile LocationsDatabase INSTANCE;

  public static LocationsDatabase getInstance(Context context) {
    if (INSTANCE == null) {
      synchronized (LocationsDatabase.class) {
        if (INSTANCE == null) {
          INSTANCE =
              Room.databaseBuilder(
                      context.getApplicationContext(),
                      LocationsDatabase.class,
                      "LocationEvents.db")
                  .addMigrations(MIGRATION_1_2)
                  .build();
        }
      }
    }
    return INSTANCE;
  }

  // Upgrades a version 1 file by adding the nullable device string and battery percentage columns;
  // without it Room cannot open an old file, because no destructive fallback is set.
  static final Migration MIGRATION_1_2 =
      new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
          database.execSQL("ALTER TABLE locations  ADD COLUMN additonal_data_device_string TEXT");
          database.execSQL(
              "ALTER TABLE locations  ADD COLUMN additonal_data_battery_percentage REAL");
        }
      };
}
