/*
 * Holds the extra readings attached to one location fix and is embedded into the locations row.
 * Each field becomes a nullable column named by its @ColumnInfo after the embedding prefix, and
 * @SerializedName sets its Gson key. Instances come either from a location model through the copy
 * constructor or from Room reading a row through the all-arguments constructor, since Room skips
 * constructors marked @Ignore. There are no setters, so values are fixed at construction.
 */
package com.library.vyom.locactioncache.room;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;

import com.google.gson.annotations.SerializedName;

public class AdditionalLocationData {


  /**
   * All fields are boxed types, so every column here allows NULL, which matches the false NOT NULL
   * flags in the schema check.
   */
  @SerializedName("accuracy")
  @ColumnInfo(name = "accuracy")
  private Float accuracy;

  @SerializedName("altitude")
  @ColumnInfo(name = "altitude")
  private Double altitude;

  @SerializedName("bearing")
  @ColumnInfo(name = "bearing")
  private Float bearing;


  @SerializedName("bearingAccuracyDegrees")
  @ColumnInfo(name = "bearingAccuracyDegrees")
  private Float bearingAccuracyDegrees;

  @SerializedName("elapsedRealtimeNanos")
  @ColumnInfo(name = "elapsedRealtimeNanos")
  private Long elapsedRealtimeNanos;

  @SerializedName("provider")
  @ColumnInfo(name = "provider")
  private String provider;

  @SerializedName("speed")
  @ColumnInfo(name = "speed")
  private Float speed;

  @SerializedName("speedAccuracyMetersPerSecond")
  @ColumnInfo(name = "speedAccuracyMetersPerSecond")
  private Float speedAccuracyMetersPerSecond;

  @SerializedName("time")
  @ColumnInfo(name = "time")
  private Long time;

  @SerializedName("verticalAccuracyMeters")
  @ColumnInfo(name = "verticalAccuracyMeters")
  private Float verticalAccuracyMeters;

  @SerializedName("isMock")
  @ColumnInfo(name = "isMock")
  private Boolean isMock;


  /**
   * The Gson key stays camelCase but the column is snake_case; with the prefix it becomes
   * additonal_data_device_string, the column the version 1 to 2 migration adds.
   */
  @SerializedName("deviceString")
  @ColumnInfo(name = "device_string")
  private String deviceString;

  /**
   * Also added by that migration, as additonal_data_battery_percentage REAL, so rows written
   * before it read back null here.
   */
  @SerializedName("batteryPercentage")
  @ColumnInfo(name = "battery_percentage")
  private Float batteryPercentage;



  @Ignore
  AdditionalLocationData(com.library.vyom.location.models.AdditionalLocationData additionalLocationData) {
    this.accuracy = additionalLocationData.getAccuracy();
    this.altitude = additionalLocationData.getAltitude();
    this.bearing = additionalLocationData.getBearing();
    this.bearingAccuracyDegrees =
        additionalLocationData.getBearingAccuracyDegrees();
    this.elapsedRealtimeNanos =
        additionalLocationData.getElapsedRealtimeNanos();
    this.provider = additionalLocationData.getProvider();
    this.speed = additionalLocationData.getSpeed();
    this.speedAccuracyMetersPerSecond =
        additionalLocationData.getSpeedAccuracyMetersPerSecond();
    this.time = additionalLocationData.getTime();
    this.verticalAccuracyMeters =
        additionalLocationData.getVerticalAccuracyMeters();
    this.isMock = additionalLocationData.getMock();
    this.deviceString = additionalLocationData.getDeviceString();
    this.batteryPercentage = additionalLocationData.getBatteryPercentage();
  }

  /**
   * Room builds instances from rows with this constructor, so its parameters must keep the same
   * names as the fields for each column to map to its argument.
   */
  AdditionalLocationData(Float accuracy, Double altitude, Float bearing,
                         Float bearingAccuracyDegrees, Long elapsedRealtimeNanos, String provider, Float speed,
                         Float speedAccuracyMetersPerSecond, Long time, Float verticalAccuracyMeters,
                         Boolean isMock, String deviceString, Float batteryPercentage) {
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
    this.isMock = isMock;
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

  public Boolean getIsMock() {
    return isMock;
  }

  public String getDeviceString() {
    return deviceString;
  }

  public Float getBatteryPercentage() {
    return batteryPercentage;
  }
}
