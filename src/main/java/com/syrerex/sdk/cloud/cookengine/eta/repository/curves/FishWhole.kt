/*
 * Provides the whole-fish curve as a file-private MultiCurve returned by getFishWholeCurve. Its 13
 * splitTemps end in Float.POSITIVE_INFINITY, and firstPoly has 39 values, three per split entry.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * zeroPoly is written out as 39 zeros, the same content FloatArray(39) would give and the form
 * Brisket uses with FloatArray(60). alphaUpper is 3.0f, higher than in Brisket or ChickenBreast,
 * and the last firstPoly triple ends in 0f.
 */
private val curve = MultiCurve(
    p = createMatrix(0.3f, 0.01f, 0.01f, 0.1f),
    q = createMatrix(0.1f, 0f, 0f, 0.003f),
    r = 0.3f,
    alphaLower = 0.7f,
    alphaUpper = 3.0f,
    timeInterval = 1.0f,
    splitTemps = floatArrayOf(
        1.1666666f,
        2.1666667f,
        3.1666667f,
        5.1666665f,
        10.166667f,
        15.166667f,
        20.166666f,
        25.166666f,
        30.166666f,
        35.166668f,
        40.166668f,
        45.166668f,
        Float.POSITIVE_INFINITY
    ),
    zeroPoly = floatArrayOf(
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f
    ),
    firstPoly = floatArrayOf(
        202.4978f, 149.2527f, -56.011414f,
        287.989f, 1.4533025f, 9.61619f,
        264.9097f, 29.210758f, 1.4839762f,
        246.05f, 42.098015f, -0.7082952f,
        245.38759f, 41.14343f, -0.50703436f,
        227.48763f, 41.70342f, -0.38571435f,
        303.5539f, 30.448881f, 0.024601946f,
        292.89896f, 31.925028f, -0.02309193f,
        -67.249596f, 58.702236f, -0.51811475f,
        1026.1091f, -13.093168f, 0.66059524f,
        1008.22723f, -9.149219f, 0.5635661f,
        -895.29944f, 82.33737f, -0.53429145f,
        14.545508f, 38.09755f, 0f
    )
)

/**
 * Returns the shared instance on every call.
 */
fun getFishWholeCurve(): MultiCurve {
    return curve
}
