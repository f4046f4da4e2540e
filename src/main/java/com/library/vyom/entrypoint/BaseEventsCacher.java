/*
 * Declares a reactive cache of events of type T. Writes return Completables. Reads return either a
 * Single that emits once or a Flowable that keeps emitting; LocationEventsCacher implements it
 * over Room.
 */
package com.library.vyom.entrypoint;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface BaseEventsCacher<T> {
    Single<Integer> getEventCount();

    Completable insertEvent(T events);

    Completable deleteAllEvents();

    Completable deleteEventsById(List<String> events);

    Completable deleteEventsByObjects(List<T> events);

    Flowable<List<T>> getAllEvents();

    Flowable<List<T>> getFirstNEvents(int n);

    Single<List<T>> getFirstNEventsOnce(int n);

    Flowable<List<T>> getLastNEvents(int n);

    Flowable<T> getLastEvent();
}
