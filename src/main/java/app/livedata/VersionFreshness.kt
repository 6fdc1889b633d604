package app.livedata

import androidx.lifecycle.LiveData

/** A [Freshness] for given LiveData object with a remembered version. */
internal class VersionFreshness(private val data: LiveData<*>, private val version: Int) :
  Freshness {
  /**
   * Fresh only after the data has been set at least once since the version was taken.
   */
  override fun isFresh(): Boolean {
    // g is the current version of the data
    return data.g > version
  }
}
