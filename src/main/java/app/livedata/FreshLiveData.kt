package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.LiveDataVersions
import androidx.lifecycle.MutableLiveData

/**
 * Utilities for observing [LiveData] objects so that only *fresh* data reaches the observer, i.e.
 * values set after the observation started. Values that existed before are not delivered.
 */
internal object FreshLiveData {
  /** Types for which [observeFreshly] never adds a no-op observer. */
  val liveDataTypes: Array<Class<out LiveData<*>>> = arrayOf(LiveData::class.java, MutableLiveData::class.java)

  /**
   * The version is read before observing, so the value present at that moment is never delivered.
   */
  fun <T> LiveData<T>.observeFreshly(
    owner: LifecycleOwner,
    observer: Observer<T>,
    keepActive: Boolean = true
  ) {
    // Listed types are skipped; the check is on the exact runtime class, not subclasses.
    if (keepActive && !liveDataTypes.contains(javaClass)) {
      // other LiveData types without observers get a no-op observer first
      if (!hasObservers()) {
        // A permanent observer keeps this LiveData active when no other observer is attached.
        observeForever(NoOpObserver)
      }
    }
    observe(owner, FreshObserver(observer, VersionFreshness(data=this, version=LiveDataVersions.version(this))))
  }

  /**
   * Shared singleton that ignores every value.
   */
  private object NoOpObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {
    }
  }
}

/** Observes only values set after this call; see [FreshLiveData.observeFreshly]. */
fun <T> LiveData<T>.observeFreshly(owner: LifecycleOwner, observer: Observer<T>) =
  with(FreshLiveData) { observeFreshly(owner, observer) }
