package app.random

import java.util.Random

/** One java.util.Random per thread, made on the thread's first get(). */
internal class ThreadLocalRandomHolder : ThreadLocal<Random>() {
    /**
     * Each thread's first get() makes that thread its own Random, so no instance is shared between
     * threads.
     */
    override fun initialValue(): Random = Random()
}
