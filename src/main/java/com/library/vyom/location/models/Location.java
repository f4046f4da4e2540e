/*
 * Immutable record of one report's position: latitude, longitude and the report's time in
 * milliseconds. The remaining report data is held by reference in an AdditionalLocationData.
 */
package com.library.vyom.location.models;

/**
 * One location reported by the device, as LocationStreamer emits it.
 */
public class Location {
  private Double lat;
  private Double lon;
  private Long timeStamp;
  private AdditionalLocationData additionalLocationData;

  public Location(
      Double lat, Double lon, Long timeStamp, AdditionalLocationData additionalLocationData) {
    this.lat = lat;
    this.lon = lon;
    this.timeStamp = timeStamp;
    this.additionalLocationData = additionalLocationData;
  }

  public Double getLat() {
    return lat;
  }

  public Double getLon() {
    return lon;
  }

  public Long getTimeStamp() {
    return timeStamp;
  }

  public AdditionalLocationData getAdditionalLocationData() {
    return additionalLocationData;
  }
}
