/*
 * Immutable holder for the non-position fields of one report. Every field is set once by the
 * constructor and exposed only through a getter, with no setters or defaults. Each field is a
 * boxed type so that null can mark a value the report lacked, which means callers must check for
 * null before unboxing any getter result.
 */
package com.library.vyom.location.models;

/**
 * What the device reported beside the position, plus the reporting device and its battery
 * percentage at the time of the report. A value the report does not have is null.
 */
public class AdditionalLocationData {
  private Float accuracy;
  private Double altitude;
  private Float bearing;
  private Float bearingAccuracyDegrees;
  /**
   * Counts nanoseconds of device uptime, while time holds the fix's wall-clock milliseconds.
   */
  private Long elapsedRealtimeNanos;
  private String provider;
  private Float speed;
  private Float speedAccuracyMetersPerSecond;
  private Long time;
  private Float verticalAccuracyMeters;
  private Boolean mock;
  /**
   * When built by LocationStreamer, holds manufacturer and model joined by a single space.
   */
  private String deviceString;
  /**
   * A whole percent stored as a Float, so a capacity reading of 64 becomes 64.0. It is null where
   * the device gave no level.
   */
  private Float batteryPercentage;

  /**
   * Arguments are positional, and several neighbours share a type (Float or Long), so arguments
   * passed in the wrong order still compile.
   */
  public AdditionalLocationData(Float accuracy, Double altitude, Float bearing,
                                Float bearingAccuracyDegrees, Long elapsedRealtimeNanos, String provider, Float speed,
                                Float speedAccuracyMetersPerSecond, Long time, Float verticalAccuracyMeters, Boolean mock,
                                String deviceString, Float batteryPercentage) {
    this.accuracy = accuracy;
    this.altitude = altitude;
    this.bearing = bearing;
    this.bearingAccuracyDegrees = bearingAccuracyDegrees;
    this.elapsedRealtimeNanos = elapsedRealtimeNanos;
    this.provider = provider;
    this.speed = speed;
    this.speedAccuracyMetersPerSecond = speedAccuracyMetersPerSecond;
    this.time = time;
    this.verticalAccuracyMeters = verticalAccuracyMeters;
    this.mock = mock;
    this.deviceString = deviceString;
    this.batteryPercentage = batteryPercentage;
  }

  public Float getAccuracy() {
    return accuracy;
  }

  public Double getAltitude() {
    return altitude;
  }

  public Float getBearing() {
    return bearing;
  }

  public Float getBearingAccuracyDegrees() {
    return bearingAccuracyDegrees;
  }

  public Long getElapsedRealtimeNanos() {
    return elapsedRealtimeNanos;
  }

  public String getProvider() {
    return provider;
  }

  public Float getSpeed() {
    return speed;
  }

  public Float getSpeedAccuracyMetersPerSecond() {
    return speedAccuracyMetersPerSecond;
  }

  public Long getTime() {
    return time;
  }

  public Float getVerticalAccuracyMeters() {
    return verticalAccuracyMeters;
  }

  public Boolean getMock() {
    return mock;
  }

  public String getDeviceString() {
    return deviceString;
  }

  public Float getBatteryPercentage() {
    return batteryPercentage;
  }
}
