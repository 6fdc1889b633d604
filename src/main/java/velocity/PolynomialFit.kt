package velocity

/**
 * Holds the coefficients [c0, c1, c2 ...] and the confidence of the fit
 * f(x) = c0*x^0 + c1*x^1 + c2*x^2
 */
data class PolynomialFit(
    val coefficients: List<Float>, val confidence: Float
)
