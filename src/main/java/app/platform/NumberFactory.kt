package app.platform

import kotlin.random.Random

/**
 * Draws the device's number for a percentage feature: a feature is on while the drawn number is
 * at most the percentage the backend sends (BidPrice.isValid).
 */
object NumberFactory {
    /**
     * A random number above 0 and at most [max]; 0 stands for "not drawn yet", so it is never
     * returned.
     */
    @JvmStatic
    fun fromDouble(max: Double): Double = max * (1.0 - Random.nextDouble())
}
