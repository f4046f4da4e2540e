/*
 * Stateless holder whose getInstance builds a new raw-typed instance on every call.
 */
package com.library.vyom.entrypoint;

public class EventsCacherEntryPoint<T> {

  private EventsCacherEntryPoint() {

  }

  public static EventsCacherEntryPoint getInstance() {
    return new EventsCacherEntryPoint();
  }

}
