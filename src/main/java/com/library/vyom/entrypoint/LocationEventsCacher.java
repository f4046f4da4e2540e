package com.library.vyom.entrypoint;

import android.content.Context;

import com.library.vyom.locactioncache.room.Location;
import com.library.vyom.locactioncache.room.LocationDao;
import com.library.vyom.locactioncache.room.LocationsDatabase;
import com.library.vyom.location.entrypoint.LocationStreamer;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

/**
 * Stores locations from LocationStreamer as rows of the Room "locations" table and serves them
 * through BaseEventsCacher.
 */
public class LocationEventsCacher implements BaseEventsCacher<Location> {

  @NonNull private Builder.CachePolicy cachePolicy;
  @NonNull private Integer maxCacheSize;
  @NonNull LocationDao locationDao;
  @NonNull Context context;

  private LocationEventsCacher(Builder builder) {
    cachePolicy = builder.getCachePolicy();
    maxCacheSize = builder.getMaxCacheSize();
    // The database is opened with the application context, so the process-wide database singleton
    // never holds the caller's Activity.
    locationDao = LocationsDatabase.getInstance(builder.context.getApplicationContext()).userDao();
    this.context = builder.context;
    // The streamer is initialised here so that startLocationCollection can subscribe straight
    // after build().
    LocationStreamer.initialise(builder.context.getApplicationContext());
  }

  /**
   * subscribes to location updates with the given parameters; every location received is
   * inserted in DB.
   * @param desiredUpdateIntervalInMilliSeconds long
   * @param fastestUpdateIntervalInMilliSeconds long
   * @param priority int
   * @param smallestDisplacement int
   * @param maxWaitTime long
   */
  public Completable startLocationCollection(
      long desiredUpdateIntervalInMilliSeconds,
      long fastestUpdateIntervalInMilliSeconds,
      int priority,
      int smallestDisplacement,
      long maxWaitTime) {

    // Each received location becomes a new row with a fresh UUID. The stream is subscribed on
    // computation and the inserts run one at a time on Schedulers.single(). Reads order
    // rows by timestamp, not by insert order. Any insert error ends the whole Completable.
    return LocationStreamer.getLocationUpdates(
            desiredUpdateIntervalInMilliSeconds,
            fastestUpdateIntervalInMilliSeconds,
            priority,
            smallestDisplacement,
            maxWaitTime)
        .doOnNext(location -> Timber.d("new location received by events cacher"))
        .flatMapCompletable(location -> this.insertEvent(new Location(location)))
        .subscribeOn(Schedulers.computation());
  }

  /**
   * returns the number of row in DB
   * @return Single<Integer>
   */
  @Override
  public Single<Integer> getEventCount() {
    return locationDao.getLocationsCount();
  }

  /**
   * Insert Location event in db
   * @param location
   * @return Completable
   */
  @Override
  public Completable insertEvent(Location location) {
    // The DAO uses REPLACE on conflict, so inserting an event whose id already exists overwrites
    // that row. Rows above maxCacheSize are then deleted by cachePolicy: FIFO deletes the oldest
    // rows, LIFO the newest. All inserts share the single scheduler's thread, so no other insert
    // runs between this count and its deletes.
    return Completable.fromAction(() -> locationDao.insertLocation(location))
            .andThen(locationDao.getLocationsCount())
            .flatMapCompletable(count -> count <= maxCacheSize ? Completable.complete()
                : deleteEventsByObjects(cachePolicy == Builder.CachePolicy.FIFO
                    ? locationDao.getfirstNEventsSynchronously(count - maxCacheSize)
                    : locationDao.getLastNEventsSynchronously(count - maxCacheSize)))
            .subscribeOn(Schedulers.single());
  }

  /**
   * delete all events from DB
   *
   * @return Completable
   */
  @Override
  public Completable deleteAllEvents() {
    // There is no scheduler here, so the delete runs on the subscribing thread. Callers must
    // subscribe off the main thread, because the database is built without allowing main-thread
    // queries.
    return Completable.fromAction(() -> locationDao.deleteAllLocations());
  }

  /**
   * delete list of events from DB based on ids
   *
   * @return Completable
   */
  @Override
  public Completable deleteEventsById(List<String> events) {
    // The delete runs on the subscribing thread. Ids with no matching row are ignored, and rows
    // counts only the rows actually removed.
    return Completable.fromAction(
        () -> {
          int rows = locationDao.deleteEventsByIDs(events);
          Timber.d("rows deleted " + rows);
        });
  }

  /**
   * delete list of events from DB
   *
   * @return Completable
   */
  @Override
  public Completable deleteEventsByObjects(List<Location> uploadedEvents) {
    // Ids are collected first so that the whole batch is deleted through one deleteEventsById
    // call.
    return Observable.fromIterable(uploadedEvents)
        .map(event -> event.getId())
        .toList()
        .flatMapCompletable(
            ids -> {
              return this.deleteEventsById(ids);
            });
  }

  /**
   * get all events from DB
   *
   * @return Flowable mode
   */
  @Override
  public Flowable<List<Location>> getAllEvents() {
    return locationDao.getLocations();
  }

  /**
   * get first N rows from DB
   * @return Flowable  mode
   */
  @Override
  public Flowable<List<Location>> getFirstNEvents(int n) {
    // "First" means oldest by timestamp. Room re-emits the list whenever the locations table
    // changes.
    return locationDao.getfirstNEvents(n);
  }

  /**
   * get first N rows from DB
   *  @param n
   * @return Single mode
   */
  @Override
  public Single<List<Location>> getFirstNEventsOnce(int n) {
    // Emits the oldest n rows once and then completes, without watching later changes.
    return locationDao.getfirstNEventsOnce(n);
  }

  /**
   * get last N rows from DB, newest first
   * @param n
   * @return Flowable mode
   */
  @Override
  public Flowable<List<Location>> getLastNEvents(int n) {
    return locationDao.getLastNEvents(n);
  }

  /**
   * get the newest row from DB; nothing is emitted while the table is empty
   * @return Flowable mode
   */
  @Override
  public Flowable<Location> getLastEvent() {
    return getLastNEvents(1).filter(events -> !events.isEmpty()).map(events -> events.get(0));
  }

  /**
   * create  LocationEventsCacher builder
   * @param context context of  caller
   * @return LocationEventsCacher builder
   */
  public static Builder newBuilder(Context context) {
    // The context must be non-null because the Builder reads its application context immediately.
    return new Builder(context);
  }

  /**
   * Defaults are FIFO and no size limit (Integer.MAX_VALUE).
   */
  public static class Builder {
    @NonNull private CachePolicy cachePolicy = CachePolicy.FIFO;
    @NonNull private Integer maxCacheSize = Integer.MAX_VALUE;
    @NonNull private Context context;

    private Builder(Context context) {
      // Only the application context is kept, so a Builder held past an Activity's life does not
      // leak it.
      this.context = context.getApplicationContext();
    }

    /**
     * returns cache policy set to this LocationEventsCacher
     * @return CachePolicy
     */
    public CachePolicy getCachePolicy() {
      return cachePolicy;
    }

    /**
     * cache policy for this library
     * @param cachePolicy CachePolicy enum
     * @return this Builder
     */
    public Builder setCachePolicy(CachePolicy cachePolicy) {
      this.cachePolicy = cachePolicy;
      return this;
    }

    /**
     * get Max size of cache
     * @return int
     */
    public int getMaxCacheSize() {
      return maxCacheSize;
    }

    /**
     * set Maximum size of cache.
     * @param maxCacheSize
     * @return this Builder
     */
    public Builder setMaxCacheSize(int maxCacheSize) {
      this.maxCacheSize = maxCacheSize;
      return this;
    }

    /**
     * build LocationEventsCacher
     * @return LocationEventsCacher
     */
    public LocationEventsCacher build() {
      return new LocationEventsCacher(this);
    }

    public enum CachePolicy {
      FIFO,
      LIFO
    }
  }
}
