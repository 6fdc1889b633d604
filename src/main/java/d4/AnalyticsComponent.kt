package d4

import java.util.concurrent.CountDownLatch

/** Holder picked by kind; kind 5 holds the one-count latch that a blocking task wait releases. */
class AnalyticsComponent(kind: Int) {
    /**
     * Any other kind holds null. The latch opens after a single countDown.
     */
    val value: Any? = if (kind == 5) CountDownLatch(1) else null
}
