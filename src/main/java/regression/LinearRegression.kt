package regression

import kotlin.math.sqrt
import velocity.FloatVector
import velocity.PolynomialFit

object LinearRegression {

    /**
     * Least-squares fit of a polynomial of [degree] to the points (x[i], y[i]), solved by a QR
     * decomposition (Gram-Schmidt). The degree is lowered to one less than the number of points
     * when there are too few. Throws IllegalArgumentException on bad input or when the points give
     * no solution.
     */
    fun fitPolynomial(x: List<Float>, y: List<Float>, degree: Int): PolynomialFit {
        require(degree >= 1) { "The degree must be a positive integer" }
        require(x.size == y.size) { "x and y must be the same length" }
        require(x.isNotEmpty()) { "At least one point must be provided" }

        // Too few points cannot fix every coefficient: with 3 points and degree 5 the fit uses
        // degree 2.
        val truncatedDegree = if (degree >= x.size) x.size - 1 else degree
        // Sized from the requested degree, so the list always has degree + 1 entries; those above
        // the truncated degree stay 0.
        val coefficients = MutableList(degree + 1) { 0f }
        val m = x.size
        val n = truncatedDegree + 1

        // Rows of A are the powers x^0 .. x^(n-1) of every sample.
        val a = Array(n) { FloatVector(m) }
        for (h in 0 until m) {
            a[0].values[h] = 1f
            for (i in 1 until n) {
                a[i].values[h] = a[i - 1].valueAt(h) * x[h]
            }
        }

        // A = QR, Q orthonormal, R upper triangular.
        val q = Array(n) { FloatVector(m) }
        val r = Array(n) { FloatVector(n) }
        for (j in 0 until n) {
            for (h in 0 until m) {
                q[j].values[h] = a[j].valueAt(h)
            }
            for (i in 0 until j) {
                val dot = q[j].dot(q[i])
                for (h in 0 until m) {
                    q[j].values[h] = q[j].valueAt(h) - dot * q[i].valueAt(h)
                }
            }
            val norm = sqrt(q[j].dot(q[j]))
            // A near-zero remainder means this power column depends on earlier ones, for example
            // when every x is the same.
            if (norm < 0.000001f) {
                throw IllegalArgumentException("Vectors are linearly dependent or zero so no solution")
            }
            val inverseNorm = 1f / norm
            for (h in 0 until m) {
                q[j].values[h] = q[j].valueAt(h) * inverseNorm
            }
            for (i in 0 until n) {
                // Below the diagonal R is zero; elsewhere R[j][i] = q_j · a_i.
                r[j].values[i] = if (i < j) 0f else q[j].dot(a[i])
            }
        }

        // Solve R B = Qt Y by back substitution.
        val wy = FloatVector(m)
        for (h in 0 until m) {
            wy.values[h] = y[h]
        }
        // Runs from the last row up, since each coefficient subtracts those already found after
        // it.
        for (i in n - 1 downTo 0) {
            var c = q[i].dot(wy)
            for (j in n - 1 downTo i + 1) {
                c -= r[i].valueAt(j) * coefficients[j]
            }
            coefficients[i] = c / r[i].valueAt(i)
        }

        // Confidence is the coefficient of determination, 1 - SSerr / SStot.
        var yMean = 0f
        for (h in 0 until m) {
            yMean += y[h]
        }
        yMean /= m
        var sumSquaredError = 0f
        var sumSquaredTotal = 0f
        for (h in 0 until m) {
            var term = 1f
            var err = y[h] - coefficients[0]
            for (i in 1 until n) {
                term *= x[h]
                err -= term * coefficients[i]
            }
            sumSquaredError += err * err
            val v = y[h] - yMean
            sumSquaredTotal += v * v
        }
        // When every y is equal SStot is 0, and the fit counts as perfect instead of dividing by
        // zero. Confidence can drop below 0 when the fit is worse than the mean.
        val confidence = if (sumSquaredTotal <= 0.000001f) 1f else 1f - (sumSquaredError / sumSquaredTotal)
        return PolynomialFit(coefficients, confidence)
    }
}
