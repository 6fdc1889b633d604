package app.livedata

/** A condition that specifies if some data is fresh. */
internal interface Freshness {
  /**
   * Checked on every delivered value, not once.
   */
  fun isFresh(): Boolean
}
