/*
 * Defines the brisket curve as one file-private MultiCurve, built when the file's top-level values
 * initialize, and exposes it through getBrisketCurve. It has 20 splitTemps entries, ascending and
 * ending in Float.POSITIVE_INFINITY. These are matched by 60-value zeroPoly and firstPoly arrays,
 * three values per entry (20 × 3 = 60); zeroPoly is all zeros through FloatArray(60).
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * Compared with BrisketWhole, the split values sit about 0.167 above the same whole-number steps,
 * and timeInterval is 20f instead of 60f; the last firstPoly triple ends in 0f.
 */
private val curve = MultiCurve(
    p = createMatrix(0.3f, 0.01f, 0.01f, 0.1f),
    q = createMatrix(0.1f, 0f, 0f, 0.003f),
    r = 0.3f,
    alphaLower = 0.6981107f,
    alphaUpper = 2.00055f,
    timeInterval = 20f,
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
        50.166668f,
        55.166668f,
        60.166668f,
        65.166664f,
        70.166664f,
        75.166664f,
        80.166664f,
        Float.POSITIVE_INFINITY
    ),
    zeroPoly = FloatArray(60),
    firstPoly = floatArrayOf(
        -0.0040215272f, 55.91675f, -0.09007f,
        0.021038909f, 55.8726f, -0.0699991f,
        0.114436336f, 55.78338f, -0.04852257f,
        0.4500105f, 55.579273f, -0.017278546f,
        2.586182f, 54.833042f, 0.048451357f,
        12.297097f, 52.928844f, 0.14256853f,
        38.41136f, 49.502636f, 0.25535563f,
        106.52872f, 42.795994f, 0.42076865f,
        560.4231f, 8.72206f, 1.0594844f,
        1087.379f, -26.071995f, 1.6345776f,
        2068.0637f, -81.173775f, 2.4091995f,
        1525.5922f, -56.086105f, 2.12086f,
        562.27045f, -9.471972f, 1.5609854f,
        8516.863f, -326.76242f, 4.7261024f,
        20451.688f, -762.8973f, 8.711199f,
        29005.281f, -1048.2526f, 11.091912f,
        158944.81f, -5026.009f, 41.53538f,
        -550040.5f, 15018.322f, -100.1707f,
        -23142.867f, 797.3116f, -4.21692f,
        3669.1863f, 124.822075f, 0f
    )
)

/**
 * Returns the same instance on every call.
 */
fun getBrisketCurve(): MultiCurve {
    return curve
}
