package velocity

import geometry.PackedPoints

/**
 * A sampled position with the time, in milliseconds, it was recorded.
 */
data class PointAtTime(val point: PackedPoints, val time: Long){
}
