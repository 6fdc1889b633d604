/*
 * Estimates pointer velocity from a ring buffer of timestamped positions. addSample advances index
 * before writing, so index always points at the newest sample. estimateVelocity walks backwards
 * from there while samples stay recent and closely spaced. It then fits a quadratic per axis with
 * LinearRegression and takes the linear coefficient as velocity.
 */
package velocity

import kotlin.math.abs
import androidx.compose.ui.geometry.Offset
import regression.LinearRegression
import androidx.compose.ui.unit.Velocity

class VelocityTracker {
    private val HISTORY_SIZE = 20
    private val HORIZON_MS = 100
    private val MIN_SAMPLE_SIZE = 3

    val samples = arrayOfNulls<PointAtTime>(HISTORY_SIZE)
    var index = 0

    fun addSample(time: Long, point: Offset) {
        // The first write lands in slot 1; once 20 samples exist, each new one overwrites the
        // oldest.
        index = (index + 1) % HISTORY_SIZE
        samples[index] = PointAtTime(point, time)
    }

    fun estimateVelocity(): Velocity {
        val y_x = ArrayList<Float>()
        val val_x = ArrayList<Float>()
        val val_y = ArrayList<Float>()

        var sampleCount = 0
        var i = index
        // An empty buffer yields zero velocity straight away.
        var newerSample = samples[i] ?: return Velocity(
            VelocityEstimate.DEFAULT.pixelsPerSecond.x, VelocityEstimate.DEFAULT.pixelsPerSecond.y
        )
        var oldestSample = newerSample

        while (true) {
            val currentSample = samples[i] ?: break
            val age = (newerSample.time - currentSample.time).toFloat()
            // Measured against the previously kept sample, so a gap above 100 / 2.5 = 40 ms stops
            // the walk even inside the 100 ms horizon.
            val dt = abs(currentSample.time - oldestSample.time).toFloat()

            if (age > HORIZON_MS.toFloat() || dt > HORIZON_MS.toFloat() / 2.5f) break

            y_x.add((-age))
            val_x.add(currentSample.point.x)
            val_y.add(currentSample.point.y)

            // Steps back through the ring, wrapping from slot 0 to slot 19.
            i = (if (i == 0) HISTORY_SIZE else i) - 1
            oldestSample = currentSample

            if (++sampleCount >= HISTORY_SIZE) break
        }

        // With fewer than three kept samples there is no fit and the velocity is zero.
        var est = if (sampleCount >= MIN_SAMPLE_SIZE) {
            try {
                // Times go in as negative milliseconds relative to the newest sample, so
                // coefficient 1 is the slope at that sample in pixels per millisecond.
                val fitX = LinearRegression.fitPolynomial(y_x, val_x, 2)
                val fitY = LinearRegression.fitPolynomial(y_x, val_y, 2)

                // 1000.0 as Float using the 'f' suffix
                val velocityPixelsPerSecond = Offset(
                    fitX.coefficients[1] * 1000f, fitY.coefficients[1] * 1000f
                )
                val confidence = fitX.confidence * fitY.confidence

                val duration = newerSample.time - oldestSample.time
                val offset = newerSample.point - oldestSample.point // Kotlin Operator function

                VelocityEstimate(velocityPixelsPerSecond, confidence, duration, offset)
            } catch (e: IllegalArgumentException) {
                // If the fit throws IllegalArgumentException, the result falls back to zero
                // velocity.
                VelocityEstimate.DEFAULT
            }
        } else {
                VelocityEstimate(
                    Offset.Zero, 1.0f, newerSample.time - oldestSample.time, newerSample.point - oldestSample.point
                )
        }

        // Only the velocity components leave this method; confidence, duration and offset are
        // dropped.
        return Velocity(est.pixelsPerSecond.x, est.pixelsPerSecond.y)
    }
}
