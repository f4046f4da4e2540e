/*
 * Maps one row of the locations table: a String primary key, latitude, longitude, timestamp and
 * the embedded extra readings, whose columns take the additonal_data_ prefix. Converting a
 * location model always mints a fresh random UUID, so every conversion becomes a new row, while
 * Room rebuilds rows read from the table through the plain constructor.
 */
package com.library.vyom.locactioncache.room;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

@Entity(tableName = "locations")
public class Location {
  @SerializedName("id")
  @NonNull
  @PrimaryKey
  @ColumnInfo(name = "locationid")
  private String mId;

  @SerializedName("lat")
  @ColumnInfo(name = "lat")
  private Double mLat;

  @SerializedName("lon")
  @ColumnInfo(name = "lon")
  private Double mLon;

  @SerializedName("timestamp")
  @ColumnInfo(name = "timestamp")
  private Long mTimestamp;

  /**
   * The prefix is put before every column of AdditionalLocationData, giving names such as
   * additonal_data_accuracy; if this field is null, Room writes all of those columns as null.
   */
  @SerializedName("additonal_data")
  @Embedded(prefix = "additonal_data_")
  AdditionalLocationData mAdditionalLocationData;

  @Ignore
  public Location(com.library.vyom.location.models.Location location) {

    // A new random id per conversion means the REPLACE strategy on insert never overwrites an
    // existing row for objects built here.
    this.mId = UUID.randomUUID().toString();
    this.mLat = location.getLat();
    this.mLon = location.getLon();
    this.mTimestamp = location.getTimeStamp();
    this.mAdditionalLocationData =
            new AdditionalLocationData(location.getAdditionalLocationData());
  }

  public Location(
          String id,
          Double lat,
          Double lon,
          Long timestamp,
          AdditionalLocationData additionalLocationData) {
    this.mId = id;
    this.mLat = lat;
    this.mLon = lon;
    this.mTimestamp = timestamp;
    this.mAdditionalLocationData = additionalLocationData;
  }

  @NonNull
  public String getId() {
    return mId;
  }

  public Double getLat() {
    return mLat;
  }

  public Double getLon() {
    return mLon;
  }

  public Long getTimestamp() {
    return mTimestamp;
  }

  public AdditionalLocationData getAdditionalLocationData() {
    return mAdditionalLocationData;
  }

  @Override
  public String toString() {
    return this.getId();
  }
}
