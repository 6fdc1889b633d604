package velocity

/**
 * A fixed-size vector of floats, initialised to zero.
 */
class FloatVector(val size: Int) {
    val values = Array(size) { 0f }

    fun valueAt(i: Int): Float {
        return values[i]
    }

    /**
     * Loops over this vector's size, so other must be at least as long.
     */
    fun dot(other: FloatVector): Float {
        var d = 0f
        for (i in 0 until size) {
            d += other.valueAt(i) * valueAt(i)
        }
        return d
    }
}
