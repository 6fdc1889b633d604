package velocity

import geometry.PackedPoints

/**
 * Holds a Velocity estimate and a confidence for it.
 */
data class VelocityEstimate(
    val pixelsPerSecond: PackedPoints,
    val confidence: Float,
    val durationMillis: Long,
    val offset: PackedPoints
) {
    companion object {
        /**
         * Zero velocity with full confidence, used when no samples exist or fitting fails.
         */
        val DEFAULT = VelocityEstimate(PackedPoints.Zero, 1.0f, 0L, PackedPoints.Zero)
    }
}
