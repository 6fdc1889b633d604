package app.crashlytics.analytics;

import android.os.Bundle;

/**
 * Logs events to Analytics.
 */

public interface EventLogger {
  /**
   * Logs the given event.
   *
   * @param name name of the event to log.
   * @param params parameters to describe the event.
   */
  void logEvent(String name, Bundle params);
}
