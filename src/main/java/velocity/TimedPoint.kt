/*
 * Pairs a Compose Offset position with the Long time it was sampled.
 */
package velocity

import androidx.compose.ui.geometry.Offset

data class PointAtTime(val point: Offset, val time: Long){
}
