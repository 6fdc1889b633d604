package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataVersions

/** A [Freshness] for given LiveData object with a remembered version. */
internal class VersionFreshness(private val data: LiveData<*>, private val version: Int) :
  Freshness {
  /**
   * Fresh only after the data has been set at least once since the version was taken.
   */
  override fun isFresh(): Boolean {
    return LiveDataVersions.version(data) > version
  }
}
