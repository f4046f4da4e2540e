/*
 * Declares the Room queries on the locations table that LocationEventsCacher calls. Flowable
 * methods re-emit whenever the table changes, Single ones emit once, and plain List, int or void
 * methods block on the caller's thread.
 */
package com.library.vyom.locactioncache.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface LocationDao {

  @Query("SELECT * FROM Locations")
  Flowable<List<Location>> getLocations();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertLocation(Location location);

  @Query("SELECT count(*) FROM Locations")
  Single<Integer> getLocationsCount();

  @Query("SELECT * FROM Locations order by timestamp limit :n")
  Flowable<List<Location>> getfirstNEvents(int n);

  /**
   * Blocking twin used while trimming under FIFO; ascending timestamp puts the oldest rows first.
   */
  @Query("SELECT * FROM Locations order by timestamp limit :n")
  List<Location> getfirstNEventsSynchronously(int n);

  @Query("SELECT * FROM Locations order by timestamp limit :n")
  Single<List<Location>> getfirstNEventsOnce(int n);

  /**
   * Rows come newest first by timestamp.
   */
  @Query("SELECT * FROM Locations order by timestamp desc limit :n")
  Flowable<List<Location>> getLastNEvents(int n);

  @Query("SELECT * FROM Locations order by timestamp desc limit :n")
  List<Location> getLastNEventsSynchronously(int n);

  @Query("DELETE FROM Locations")
  void deleteAllLocations();

  /**
   * Returns how many rows matched the given ids; ids with no row are simply skipped.
   */
  @Query("DELETE FROM locations where locationid IN (:ids)")
  int deleteEventsByIDs(List<String> ids);
}
