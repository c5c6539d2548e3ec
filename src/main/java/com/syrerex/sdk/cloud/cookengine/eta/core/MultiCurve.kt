package com.syrerex.sdk.cloud.cookengine.eta.core

import kotlin.math.max

/**
 * Defines the model used to calculate time and progress for cooking.
 *
 * The model works like a 3D map:
 * 1.  The **temperature (T)** determines which of the parallel temperature ranges to use.
 * 2.  Within that range, the **alpha (α)** value (heating speed) selects a specific curve.
 *
 * @property p The matrix defining the initial uncertainty of the model.
 * @property q The matrix defining the expected uncertainty during the calculation process.
 * @property r The expected uncertainty of the input temperature measurements.
 * @property alphaLower The lower bound for the alpha value.
 * @property alphaUpper The upper bound for the alpha value.
 * @property timeInterval The expected time interval, in seconds, between measurements. It's crucial that your
 *   measurement interval does not fall significantly below this value.
 * @property splitTemps The upper temperature limit of each range. An array of `N` elements,
 *   where `N` is the number of temperature ranges.
 * @property zeroPoly A flattened `N x 3` array of quadratic coefficients for the part of the curve
 *   that does not depend on alpha.
 * @property firstPoly A flattened `N x 3` array of quadratic coefficients for the part of the curve
 *   that is divided by alpha.
 */
class MultiCurve(
    val p: Mat2x2,
    val q: Mat2x2,
    val r: Float,
    val alphaLower: Float,
    val alphaUpper: Float,
    val timeInterval: Float,
    private val splitTemps: FloatArray,
    val zeroPoly: FloatArray,
    val firstPoly: FloatArray
) {
    init {
        // Each range has three coefficients (constant, linear, quadratic), so each polynomial
        // array holds 3 × N values.
        val requiredSize = splitTemps.size * 3
        require(zeroPoly.size == requiredSize) { "zeroPoly size must be 3 times splitTemps size. Expected $requiredSize, got ${zeroPoly.size}" }
        require(firstPoly.size == requiredSize) { "firstPoly size must be 3 times splitTemps size. Expected $requiredSize, got ${firstPoly.size}" }
    }

    /**
     * Divides [timeStep] by the slope of the curve (curve time per degree) at [temp],
     * giving the temperature change over that time step.
     *
     * @param temp The current temperature.
     * @param alpha The current heating speed (alpha).
     * @param timeStep The time for one step in seconds.
     * @return The temperature change, or [Float.MAX_VALUE] if the slope is zero or [temp] is above all ranges.
     */
    fun timeForStep(temp: Float, alpha: Float, timeStep: Float): Float {
        // Below zero the smallest normal float is returned, so the estimator predicts almost no
        // temperature change.
        if (temp < 0f) return 1.1754944e-38f

        // alpha values can not be negative (nor zero): use at least the smallest normal float
        val alphaValue = max(alpha, 1.1754944e-38f)

        // Find the temperature range the `temp` currently falls into.
        for (i in splitTemps.indices) {
            // The first range whose limit exceeds temp is used. A temp at or above the last limit
            // falls through to Float.MAX_VALUE.
            if (temp < splitTemps[i]) {
                val index = i * 3

                // Derivative of the curve with respect to the temperature.
                val alphaGradient = 2.0f * temp
                val first = zeroPoly[index + 1] + (1 / alphaValue) * firstPoly[index + 1]
                // all is the slope dt/dT of evaluateCurve: z1 + f1/α + 2T·(z2 + f2/α).
                val all = first + (zeroPoly[index + 2] * alphaGradient) + ((1 / alphaValue) * firstPoly[index + 2] * alphaGradient)

                // if we don't have a gradient in the curve we return the max float (= 'infinitely' long)
                if (all == 0.0f) return Float.MAX_VALUE

                // Example: a slope of 20 s per degree and a timeStep of 10 s give 0.5 degrees.
                return timeStep / all
            }
        }
        return Float.MAX_VALUE
    }

    /**
     * Evaluates the heating curve: the curve time for the given temperature and heating speed.
     *
     * @param alpha The current heating speed (alpha).
     * @param temp The current temperature.
     * @return The curve time, 0 for negative temperatures and [Float.MAX_VALUE] above all ranges.
     */
    fun evaluateCurve(alpha: Float, temp: Float): Float {
        // Negative relative temperatures sit at the start of the curve.
        if (temp < 0f) return 0.0f

        // alpha values can not be negative (nor zero): use at least the smallest normal float
        val alphaValue = max(alpha, 1.1754944e-38f)

        // Find the temperature range `temp` falls into.
        for (i in splitTemps.indices) {
            if (temp < splitTemps[i]) {
                val index = i * 3

                // the part of the curve independent of alpha
                val baseAtTemp = (zeroPoly[index + 0]) + (zeroPoly[index + 1] * temp) + (zeroPoly[index + 2] * temp * temp)
                // the part of the curve scaled by alpha
                val curveAtTemp = (firstPoly[index + 0]) + (firstPoly[index + 1] * temp) + (firstPoly[index + 2] * temp * temp)

                // Example: zeroPoly (0, 10, 0), firstPoly (0, 20, 0), alpha 2 and temp 30 give 300
                // + 600 / 2 = 600 s.
                return baseAtTemp + curveAtTemp / alphaValue
            }
        }
        // If the temperature is above all ranges, we are finished.
        return Float.MAX_VALUE
    }
}
