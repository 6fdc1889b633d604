/*
 * Holds a mutable count that starts at zero and can change in place.
 */
package counter

data class DeltaCounter(
    @JvmField var count: Int = 0
)
