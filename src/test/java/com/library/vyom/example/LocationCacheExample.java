/*
 * Builds a cacher that keeps at most 100 rows and starts collection at a 1000 ms interval. It then
 * feeds three simulated GPS fixes through the shadow location manager and prints what was stored.
 * The battery level is set before the fixes arrive, so each row shows 80. Collection is disposed
 * once the live table shows at least three rows, after which the count and the rows are printed.
 */
package com.library.vyom.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.BatteryManager;

import com.library.vyom.entrypoint.LocationEventsCacher;
import com.library.vyom.locactioncache.room.Location;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's usage example: an app caches the locations its device reports. Robolectric stands
 * in for the device and its location service. Run: mvn -B test -Dtest=LocationCacheExample
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCacheExample {

  @Test
  public void run() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    LocationEventsCacher cacher = LocationEventsCacher.newBuilder(context).setMaxCacheSize(100).build();
    Disposable collection =
        cacher.startLocationCollection(1000, 1000, LocationRequest.QUALITY_HIGH_ACCURACY, 0, 0)
            .subscribe();

    LocationManager device = context.getSystemService(LocationManager.class);
    shadowOf(context.getSystemService(BatteryManager.class))
        .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
    // Fixes simulated before the request exists would reach no listener, so the loop waits for the
    // request to appear.
    while (shadowOf(device).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
      Thread.sleep(10);
    }
    for (int second = 1; second <= 3; second++) {
      android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
      // Second 1 gives about 12.98 and 77.60, and each later fix steps both coordinates by 0.01
      // degrees.
      fix.setLatitude(12.97 + second / 100.0);
      fix.setLongitude(77.59 + second / 100.0);
      // Uses wall-clock time, so the printed timestamps come from the run itself.
      fix.setTime(System.currentTimeMillis());
      fix.setElapsedRealtimeNanos(second * 1_000_000_000L);
      shadowOf(device).simulateLocation(fix);
    }

    // Blocks up to 10 s for an emission with at least three rows. The rows printed come from that
    // emission, while the count is queried again after disposal.
    List<Location> rows = cacher.getAllEvents().subscribeOn(Schedulers.io())
        .filter(list -> list.size() >= 3).timeout(10, TimeUnit.SECONDS).blockingFirst();
    collection.dispose();
    System.out.println("stored locations: " + cacher.getEventCount().subscribeOn(Schedulers.io()).blockingGet());
    for (Location row : rows) {
      System.out.println(row.getId() + " lat=" + row.getLat() + " lon=" + row.getLon()
          + " timestamp=" + row.getTimestamp()
          + " provider=" + row.getAdditionalLocationData().getProvider()
          + " device=" + row.getAdditionalLocationData().getDeviceString()
          + " battery=" + row.getAdditionalLocationData().getBatteryPercentage());
    }
  }
}
