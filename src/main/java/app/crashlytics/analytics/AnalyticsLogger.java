/*
 * logEvent sends an event and then blocks on a new one-count latch. onEvent, called from the
 * Analytics listener, releases that latch when the "_ae" event arrives.
 */
package app.crashlytics.analytics;

import android.os.Bundle;
import android.util.Log;

import components.AnalyticsComponent;

import logging.CrashlyticsLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Logs events to Analytics with the "clx" origin and waits up to 500 ms for the app exception
 * callback from the Analytics listener.
 */

public class AnalyticsLogger implements EventListener, EventLogger {

  /**
   * Non-null only while a logEvent call is waiting; onEvent ignores every event while it is null.
   */
  public CountDownLatch latch;
  public final Object lock = new Object();
  public final AnalyticsComponent analytics;

  public AnalyticsLogger(AnalyticsComponent analytics, int timeout, TimeUnit timeoutUnits) {
    this.analytics = analytics;
  }

  @Override
  public void logEvent(String name, Bundle params) {
    // Holding lock keeps concurrent logEvent calls from replacing each other's latch.
    synchronized (lock) {
      CrashlyticsLogger logger = CrashlyticsLogger.instance;
      logger.log("Logging event " + name + " to Firebase Analytics with params " + params);
      // Created before the event is sent, so a callback that arrives during the send still finds a
      // latch to count down.
      latch = new CountDownLatch(1);

      ((o9.a_2) analytics.connector).f("clx", name, params);

      logger.log("Awaiting app exception callback from Analytics...");
      try {
        // Returns true once onEvent counts down, for example after 200 ms, and returns false when
        // 500 ms pass without that.
        if (latch.await(500, TimeUnit.MILLISECONDS)) {
          logger.log("App exception callback received from Analytics listener.");
        } else {
          logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.");
        }
      } catch (InterruptedException e) {
        Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null);
      }

      latch = null;
    }
  }

  @Override
  public void onEvent(String name, Bundle params) {
    // Read once into a local, because logEvent may set the field to null between the check and
    // countDown.
    CountDownLatch latch = this.latch;
    if (latch == null) {
      return;
    }
    // "_ae" is the app exception event that logEvent waits for.
    if ("_ae".equals(name)) {
      latch.countDown();
    }
  }
}
