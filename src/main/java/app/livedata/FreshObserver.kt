package app.livedata

import androidx.lifecycle.Observer

/** Observer wrapper that passes values to [observer] only while [freshness] reports fresh data. */
internal class FreshObserver<T>(
  private val observer: Observer<in T>,
  private val freshness: Freshness
) : Observer<T> {

  /**
   * Equality and hash follow only the wrapped observer, so removing it can find this wrapper.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (FreshObserver::class.java != other?.javaClass) return false

    other as FreshObserver<*>

    return observer == other.observer
  }

  override fun hashCode(): Int {
    return observer.hashCode()
  }

  override fun onChanged(value: T) {
    // Values not newer than the remembered version are dropped silently.
    if (freshness.isFresh()) {
      observer.onChanged(value)
    }
  }
}
