package app.crashlytics.analytics;

import android.os.Bundle;

/**
 * Used to respond to events received from Analytics.
 */

public interface EventListener {
  /**
   * Called when an event is received from Analytics.
   *
   * @param name name of the event.
   * @param params parameters for the event.
   */
  void onEvent(String name, Bundle params);
}
