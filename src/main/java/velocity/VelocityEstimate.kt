package velocity

import androidx.compose.ui.geometry.Offset

/**
 * Holds a Velocity estimate and a confidence for it.
 */
data class VelocityEstimate(
    val pixelsPerSecond: Offset,
    val confidence: Float,
    val durationMillis: Long,
    val offset: Offset
) {
    companion object {
        /**
         * Zero velocity with full confidence, used when no samples exist or fitting fails.
         */
        val DEFAULT = VelocityEstimate(Offset.Zero, 1.0f, 0L, Offset.Zero)
    }
}
