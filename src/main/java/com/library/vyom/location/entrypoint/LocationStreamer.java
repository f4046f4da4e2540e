/*
 * Turns the device's GPS reports into model Locations delivered through an RxJava Observable.
 * initialise must run before any stream is subscribed, because it fills the two static service
 * handles that every subscription and every conversion reads. Each subscription builds its own
 * LocationRequest, registers its own listener with the GPS provider, and unregisters that listener
 * when the stream is disposed. Every report passes through toLocation, which copies the position
 * and the optional fields and reads the battery level at that moment.
 */
package com.library.vyom.location.entrypoint;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.BatteryManager;
import android.os.Build;

import com.library.vyom.location.models.AdditionalLocationData;
import com.library.vyom.location.models.Location;

import io.reactivex.Observable;

/**
 * Streams the device's location reports from Android's LocationManager as model Locations.
 */
public class LocationStreamer {

  /**
   * Shared by all subscriptions and null until initialise runs, so a stream subscribed before that
   * fails on its first use.
   */
  private static LocationManager locationManager;
  /**
   * Read once per report in toLocation, so the battery value belongs to the moment a report is
   * converted, not to subscription time.
   */
  private static BatteryManager batteryManager;

  private LocationStreamer() {

  }

  /**
   * Keeps the location and battery services of the given (application) context.
   * @param context context of caller
   */
  public static void initialise(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
  }

  /**
   * On subscribe, requests GPS updates with the given parameters and emits one Location per
   * report; disposing the stream removes the request.
   * @param desiredUpdateIntervalInMilliSeconds long
   * @param fastestUpdateIntervalInMilliSeconds long
   * @param priority int, one of LocationRequest's QUALITY_ values
   * @param smallestDisplacement int, in meters
   * @param maxWaitTime long
   * @return Observable of Location
   */
  public static Observable<Location> getLocationUpdates(
      long desiredUpdateIntervalInMilliSeconds,
      long fastestUpdateIntervalInMilliSeconds,
      int priority,
      int smallestDisplacement,
      long maxWaitTime) {
    // Nothing is requested until subscription. Each subscriber gets its own request and listener,
    // so two subscriptions mean two registrations with the GPS provider.
    return Observable.create(
        emitter -> {
          // The arguments map one to one onto the builder. For example, 1000, 500,
          // QUALITY_HIGH_ACCURACY, 5, 4000 give a 1000 ms interval, a 500 ms minimum interval, a 5
          // m minimum distance and up to 4000 ms of batching delay.
          LocationRequest request =
              new LocationRequest.Builder(desiredUpdateIntervalInMilliSeconds)
                  .setMinUpdateIntervalMillis(fastestUpdateIntervalInMilliSeconds)
                  .setQuality(priority)
                  .setMinUpdateDistanceMeters(smallestDisplacement)
                  .setMaxUpdateDelayMillis(maxWaitTime)
                  .build();
          LocationListener listener = location -> emitter.onNext(toLocation(location));
          // Runnable::run as the executor runs the listener on whatever thread the manager
          // delivers on, so onNext is called there with no extra hop.
          locationManager.requestLocationUpdates(
              LocationManager.GPS_PROVIDER, request, Runnable::run, listener);
          // Disposal removes only this subscription's listener. Without it, the GPS request would
          // outlive the stream, which never completes on its own.
          emitter.setCancellable(() -> locationManager.removeUpdates(listener));
        });
  }

  /**
   * The report's time serves as both the Location timestamp and the extra data's time. Optional
   * fields are null when the report lacks them, while elapsed realtime, provider and mock flag are
   * always copied. The device string joins manufacturer and model with one space.
   */
  private static Location toLocation(android.location.Location location) {
    // getIntProperty gives Integer.MIN_VALUE where the device does not report its battery level.
    int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    return new Location(
        location.getLatitude(),
        location.getLongitude(),
        location.getTime(),
        new AdditionalLocationData(
            location.hasAccuracy() ? location.getAccuracy() : null,
            location.hasAltitude() ? location.getAltitude() : null,
            location.hasBearing() ? location.getBearing() : null,
            location.hasBearingAccuracy() ? location.getBearingAccuracyDegrees() : null,
            location.getElapsedRealtimeNanos(),
            location.getProvider(),
            location.hasSpeed() ? location.getSpeed() : null,
            location.hasSpeedAccuracy() ? location.getSpeedAccuracyMetersPerSecond() : null,
            location.getTime(),
            location.hasVerticalAccuracy() ? location.getVerticalAccuracyMeters() : null,
            location.isMock(),
            Build.MANUFACTURER + " " + Build.MODEL,
            battery == Integer.MIN_VALUE ? null : (float) battery));
  }
}
