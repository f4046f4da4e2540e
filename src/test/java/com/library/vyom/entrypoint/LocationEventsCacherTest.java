/*
 * Exercises LocationEventsCacher against the LocationEvents.db database under Robolectric:
 * building, inserting, counting, ordered and live queries, cache size policies, deletion, live
 * collection through the shadow LocationManager, and migration of a version 1 file. Before each
 * test the shared database instance is closed and cleared by reflection and its file is deleted,
 * so no rows or open connection carry over between tests. Every one-shot call goes through the io
 * helpers, which subscribe on the io scheduler and block the test thread for the result. Live
 * queries are read through TestSubscriber or through blocking filters that wait for a chosen
 * emission.
 */
package com.library.vyom.entrypoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.BatteryManager;
import android.os.Build;

import com.library.vyom.locactioncache.room.Location;
import com.library.vyom.locactioncache.room.LocationsDatabase;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationEventsCacherTest {

  private Context context;

  /** Each test opens LocationEvents.db anew, from an empty file. */
  @Before
  public void freshDatabase() throws Exception {
    // LocationsDatabase keeps its instance in a static INSTANCE field that survives between tests
    // in the same run.
    Field instance = LocationsDatabase.class.getDeclaredField("INSTANCE");
    instance.setAccessible(true);
    // Closing before clearing the field releases the connection before the file under it is
    // deleted.
    if (instance.get(null) != null) {
      ((LocationsDatabase) instance.get(null)).close();
      instance.set(null, null);
    }
    context = RuntimeEnvironment.getApplication();
    // Deleting the file, not only its rows, also drops its schema version, so the migration test
    // can write a version 1 file itself.
    context.deleteDatabase("LocationEvents.db");
  }

  /**
   * Builds a row with the given id and timestamp, fixed coordinates 1.5 and 2.5, and no additional
   * data.
   */
  private static Location row(String id, long timestamp) {
    return new Location(id, 1.5, 2.5, timestamp, null);
  }

  /**
   * Runs the query off the test thread on the io scheduler and waits for its single result.
   */
  private static <T> T io(Single<T> single) {
    return single.subscribeOn(Schedulers.io()).blockingGet();
  }

  private static void io(Completable completable) {
    completable.subscribeOn(Schedulers.io()).blockingAwait();
  }

  /**
   * Uses default builder settings, which the default-cache test shows keep every row. Each insert
   * is awaited before the next, so rows land in argument order.
   */
  private static LocationEventsCacher cacherWith(Location... rows) {
    LocationEventsCacher cacher = LocationEventsCacher.newBuilder(RuntimeEnvironment.getApplication()).build();
    for (Location location : rows) {
      io(cacher.insertEvent(location));
    }
    return cacher;
  }

  private static List<String> ids(List<Location> rows) {
    List<String> ids = new ArrayList<>();
    for (Location location : rows) {
      ids.add(location.getId());
    }
    return ids;
  }

  /**
   * Passes -1 as the count. The tests rely on it returning every stored row, oldest timestamp
   * first.
   */
  private static List<String> storedIds(LocationEventsCacher cacher) {
    return ids(io(cacher.getFirstNEventsOnce(-1)));
  }

  @Test
  public void buildOpensTheVersionTwoDatabase() {
    LocationEventsCacher cacher =
        LocationEventsCacher.newBuilder(context)
            .setCachePolicy(LocationEventsCacher.Builder.CachePolicy.LIFO)
            .setMaxCacheSize(10)
            .build();

    // The count query opens the database, so the file exists with its schema version when it is
    // read below.
    assertEquals(0, (int) io(cacher.getEventCount()));
    // Opened read-only and apart from the cacher, so the version checked is the one written to the
    // file.
    SQLiteDatabase file =
        SQLiteDatabase.openDatabase(
            context.getDatabasePath("LocationEvents.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
    assertEquals(2, file.getVersion());
    file.close();
  }

  @Test
  public void collectionStoresEachReportedLocationUntilDisposed() throws Exception {
    // The battery level is set before any report arrives, so every stored row carries 64.
    shadowOf(context.getSystemService(BatteryManager.class))
        .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
    LocationManager locationManager = context.getSystemService(LocationManager.class);
    LocationEventsCacher cacher = cacherWith();

    // Subscribing starts collection. The request may reach the location manager on another thread,
    // so the loop polls every 10 ms for up to 500 rounds (about five seconds) before get(0) reads
    // it.
    Disposable collection =
        cacher.startLocationCollection(1000, 500, LocationRequest.QUALITY_HIGH_ACCURACY, 5, 4000)
            .subscribe();
    for (int i = 0; i < 500 && shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
      Thread.sleep(10);
    }
    LocationRequest request =
        shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
    // Each argument is checked on the registered request: 1000 ms interval, 500 ms minimum
    // interval, 5 m distance and 4000 ms maximum delay.
    assertEquals(1000, request.getIntervalMillis());
    assertEquals(500, request.getMinUpdateIntervalMillis());
    assertEquals(LocationRequest.QUALITY_HIGH_ACCURACY, request.getQuality());
    assertEquals(5f, request.getMinUpdateDistanceMeters(), 0f);
    assertEquals(4000, request.getMaxUpdateDelayMillis());

    shadowOf(locationManager).simulateLocation(report(12.5, 77.5, 1_000L, 1));
    shadowOf(locationManager).simulateLocation(report(12.6, 77.6, 2_000L, 2));
    // Waits up to five seconds for the live table to hold both reported rows before collection is
    // disposed.
    cacher.getAllEvents().subscribeOn(Schedulers.io())
        .filter(rows -> rows.size() == 2).timeout(5, TimeUnit.SECONDS).blockingFirst();
    collection.dispose();
    // Reported after disposal, so it must not be stored; the count stays at 2.
    shadowOf(locationManager).simulateLocation(report(12.7, 77.7, 3_000L, 3));

    assertEquals(2, (int) io(cacher.getEventCount()));
    List<Location> stored = io(cacher.getFirstNEventsOnce(2));
    // Two reports yield two distinct ids.
    assertNotEquals(stored.get(0).getId(), stored.get(1).getId());
    Location first = stored.get(0);
    assertEquals(12.5, first.getLat(), 0);
    assertEquals(77.5, first.getLon(), 0);
    assertEquals(1_000L, (long) first.getTimestamp());
    assertEquals(3f, first.getAdditionalLocationData().getAccuracy(), 0f);
    assertEquals(920.0, first.getAdditionalLocationData().getAltitude(), 0);
    assertEquals(1_000_000_000L, (long) first.getAdditionalLocationData().getElapsedRealtimeNanos());
    assertEquals(LocationManager.GPS_PROVIDER, first.getAdditionalLocationData().getProvider());
    // report sets no speed, so hasSpeed is false and the stored speed is null rather than zero.
    assertNull(first.getAdditionalLocationData().getSpeed());
    assertEquals(false, first.getAdditionalLocationData().getIsMock());
    assertEquals(Build.MANUFACTURER + " " + Build.MODEL, first.getAdditionalLocationData().getDeviceString());
    assertEquals(64f, first.getAdditionalLocationData().getBatteryPercentage(), 0f);
  }

  /**
   * Builds a GPS fix whose elapsed realtime is whole seconds; second 1 gives 1_000_000_000 ns, as
   * asserted above. Accuracy 3 and altitude 920 are fixed so the assertions can check them.
   */
  private static android.location.Location report(double lat, double lon, long time, int second) {
    android.location.Location location = new android.location.Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(lat);
    location.setLongitude(lon);
    location.setTime(time);
    location.setElapsedRealtimeNanos(second * 1_000_000_000L);
    location.setAccuracy(3f);
    location.setAltitude(920.0);
    return location;
  }

  @Test
  public void insertReplacesTheRowWithTheSameId() {
    LocationEventsCacher cacher = cacherWith(row("a", 1000));

    // Reuses id "a" with new values and null additional data; the stored row is replaced, not
    // duplicated.
    io(cacher.insertEvent(new Location("a", 9.0, 9.5, 2000L, null)));

    List<Location> stored = io(cacher.getFirstNEventsOnce(10));
    assertEquals(1, stored.size());
    assertEquals(9.0, stored.get(0).getLat(), 0);
    assertNull(stored.get(0).getAdditionalLocationData());
  }

  @Test
  public void countsTheStoredRows() {
    assertEquals(3, (int) io(cacherWith(row("a", 1), row("b", 2), row("c", 3)).getEventCount()));
  }

  @Test
  public void allEventsEmitsAgainWhenTheTableChanges() {
    LocationEventsCacher cacher = cacherWith(row("a", 1000));
    // The first emission is the table as it stands, and each later emission follows a change.
    TestSubscriber<List<Location>> all = cacher.getAllEvents().subscribeOn(Schedulers.io()).test();
    all.awaitCount(1);

    io(cacher.insertEvent(row("b", 2000)));
    all.awaitCount(2);

    assertEquals(Arrays.asList("a"), ids(all.values().get(0)));
    assertEquals(2, all.values().get(1).size());
    all.dispose();
  }

  @Test
  public void firstEventsAreTheOldestByTimestamp() {
    // Rows are inserted out of time order to show that ordering follows timestamp, not insertion.
    LocationEventsCacher cacher = cacherWith(row("c", 3000), row("a", 1000), row("b", 2000));

    assertEquals(Arrays.asList("a", "b"), ids(io(cacher.getFirstNEventsOnce(2))));
    TestSubscriber<List<Location>> first = cacher.getFirstNEvents(2).subscribeOn(Schedulers.io()).test();
    first.awaitCount(1);
    assertEquals(Arrays.asList("a", "b"), ids(first.values().get(0)));
    // Timestamp 500 is older than every stored row, so the live first-two window shifts to z, a.
    io(cacher.insertEvent(row("z", 500)));
    first.awaitCount(2);
    assertEquals(Arrays.asList("z", "a"), ids(first.values().get(1)));
    first.dispose();
  }

  @Test
  public void lastEventsAreTheNewestFirst() {
    LocationEventsCacher cacher = cacherWith(row("a", 1000), row("c", 3000), row("b", 2000));

    // Newest first: c at 3000, then b at 2000.
    assertEquals(Arrays.asList("c", "b"),
        ids(cacher.getLastNEvents(2).subscribeOn(Schedulers.io()).blockingFirst()));
  }

  @Test
  public void lastEventIsTheNewestRowAndFollowsInserts() {
    LocationEventsCacher cacher = cacherWith(row("a", 1000), row("c", 3000), row("b", 2000));
    TestSubscriber<Location> last = cacher.getLastEvent().subscribeOn(Schedulers.io()).test();
    last.awaitCount(1);

    io(cacher.insertEvent(row("d", 4000)));
    last.awaitCount(2);

    // The first emission is c, the newest at 3000. Inserting d at 4000 makes d the newest.
    assertEquals(Arrays.asList("c", "d"), ids(last.values().subList(0, 2)));
    last.dispose();
  }

  @Test
  public void lastEventEmitsNothingWhileTheTableIsEmpty() {
    LocationEventsCacher cacher = cacherWith();
    // On an empty table getLastNEvents emits an empty list, whereas getLastEvent below emits no
    // item and no error until a row exists.
    assertEquals(0, cacher.getLastNEvents(5).subscribeOn(Schedulers.io()).blockingFirst().size());
    TestSubscriber<Location> last = cacher.getLastEvent().subscribeOn(Schedulers.io()).test();

    io(cacher.insertEvent(row("a", 1000)));
    last.awaitCount(1);

    last.assertNoErrors();
    assertEquals("a", last.values().get(0).getId());
    last.dispose();
  }

  /**
   * Inserts three rows with rising timestamps in that order and returns every stored id, oldest
   * first, so each policy test shows which rows the trim kept.
   */
  private static List<String> keptAfterThreeInserts(LocationEventsCacher.Builder builder) {
    LocationEventsCacher cacher = builder.build();
    for (Location location : Arrays.asList(row("t1000", 1000), row("t2000", 2000), row("t3000", 3000))) {
      io(cacher.insertEvent(location));
    }
    return storedIds(cacher);
  }

  @Test
  public void fifoCacheDropsTheOldestRowsAboveItsMaxSize() {
    // No policy is set, and the default drops the oldest row: t1000 goes when t3000 pushes the
    // count past 2.
    assertEquals(Arrays.asList("t2000", "t3000"), keptAfterThreeInserts(
        LocationEventsCacher.newBuilder(context).setMaxCacheSize(2)));
  }

  @Test
  public void lifoCacheDropsTheNewestRowsAboveItsMaxSize() {
    // Under LIFO the row arriving above the limit, t3000, is dropped, and the first two stay.
    assertEquals(Arrays.asList("t1000", "t2000"), keptAfterThreeInserts(
        LocationEventsCacher.newBuilder(context)
            .setCachePolicy(LocationEventsCacher.Builder.CachePolicy.LIFO)
            .setMaxCacheSize(2)));
  }

  @Test
  public void fifoCacheKeepsTheNewestRowsThroughABurstOfCollectedLocations() throws Exception {
    LocationManager locationManager = context.getSystemService(LocationManager.class);
    LocationEventsCacher cacher = LocationEventsCacher.newBuilder(context).setMaxCacheSize(3).build();
    List<Integer> sizes = new CopyOnWriteArrayList<>();
    // Records the row count of every emission of the live table, for the bound checked at the end.
    Disposable watch = cacher.getAllEvents().subscribeOn(Schedulers.io()).subscribe(rows -> sizes.add(rows.size()));
    Disposable collection =
        cacher.startLocationCollection(1, 0, LocationRequest.QUALITY_HIGH_ACCURACY, 0, 0).subscribe();
    for (int i = 0; i < 500 && shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
      Thread.sleep(10);
    }
    // Sends ten reports at 1000 to 10000 ms against a maximum of 3. The oldest seven are trimmed,
    // leaving 8000, 9000 and 10000.
    for (int second = 1; second <= 10; second++) {
      shadowOf(locationManager).simulateLocation(report(1.0, 2.0, second * 1_000L, second));
    }
    // The size alone is already 3 after the third insert, so the filter also waits for the last
    // report's row.
    cacher.getAllEvents().subscribeOn(Schedulers.io())
        .filter(rows -> rows.size() == 3 && rows.stream().anyMatch(row -> row.getTimestamp() == 10_000L))
        .timeout(5, TimeUnit.SECONDS).blockingFirst();
    collection.dispose();
    watch.dispose();

    List<Long> timestamps = new ArrayList<>();
    for (Location location : io(cacher.getFirstNEventsOnce(-1))) {
      timestamps.add(location.getTimestamp());
    }
    assertEquals(Arrays.asList(8_000L, 9_000L, 10_000L), timestamps);
    // Inserts do not overlap: the table never holds more than the one row an insert adds.
    assertTrue(sizes.toString(), Collections.max(sizes) <= 4);
  }

  @Test
  public void defaultCacheKeepsEveryRow() {
    assertEquals(Arrays.asList("t1000", "t2000", "t3000"),
        keptAfterThreeInserts(LocationEventsCacher.newBuilder(context)));
  }

  @Test
  public void deleteAllEmptiesTheTable() {
    LocationEventsCacher cacher = cacherWith(row("a", 1), row("b", 2));

    io(cacher.deleteAllEvents());

    assertEquals(0, (int) io(cacher.getEventCount()));
  }

  @Test
  public void deleteByIdRemovesStoredIdsAndIgnoresUnknownOnes() {
    LocationEventsCacher cacher = cacherWith(row("a", 1), row("b", 2));

    // "not-stored" matches no row and raises no error; only "a" is removed.
    io(cacher.deleteEventsById(Arrays.asList("a", "not-stored")));

    assertEquals(Arrays.asList("b"), storedIds(cacher));
  }

  @Test
  public void deleteByObjectsRemovesTheGivenRows() {
    LocationEventsCacher cacher = cacherWith(row("a", 1), row("b", 2), row("c", 3));

    // New objects equal in value to rows a and c, not the instances that were inserted.
    io(cacher.deleteEventsByObjects(Arrays.asList(row("a", 1), row("c", 3))));

    assertEquals(Arrays.asList("b"), storedIds(cacher));
  }

  @Test
  public void versionOneDatabaseKeepsItsRowsAfterMigration() {
    SQLiteDatabase v1 = context.openOrCreateDatabase("LocationEvents.db", 0, null);
    // Writes the version 1 table as this test defines it, with no columns for device string or
    // battery percentage.
    v1.execSQL("CREATE TABLE `locations` (`locationid` TEXT NOT NULL, `lat` REAL, `lon` REAL, `timestamp` INTEGER, `additonal_data_accuracy` REAL, `additonal_data_altitude` REAL, `additonal_data_bearing` REAL, `additonal_data_bearingAccuracyDegrees` REAL, `additonal_data_elapsedRealtimeNanos` INTEGER, `additonal_data_provider` TEXT, `additonal_data_speed` REAL, `additonal_data_speedAccuracyMetersPerSecond` REAL, `additonal_data_time` INTEGER, `additonal_data_verticalAccuracyMeters` REAL, `additonal_data_isMock` INTEGER, PRIMARY KEY(`locationid`))");
    v1.execSQL("INSERT INTO locations (locationid, lat, lon, timestamp, additonal_data_provider) VALUES ('old', 1.0, 2.0, 1000, 'gps')");
    // Marking the file as version 1 makes opening it through the cacher upgrade it to version 2,
    // keeping its row.
    v1.setVersion(1);
    v1.close();

    List<Location> stored = io(cacherWith().getFirstNEventsOnce(10));

    assertEquals(Arrays.asList("old"), ids(stored));
    assertEquals("gps", stored.get(0).getAdditionalLocationData().getProvider());
    // Columns absent before the upgrade come back null.
    assertNull(stored.get(0).getAdditionalLocationData().getDeviceString());
    assertNull(stored.get(0).getAdditionalLocationData().getBatteryPercentage());
  }
}
