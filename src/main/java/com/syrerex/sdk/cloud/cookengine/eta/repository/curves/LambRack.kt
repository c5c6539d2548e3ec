/*
 * Builds one MultiCurve from fixed constants and hands it out through getLambRackCurve. The tables
 * have to line up: there are nine splitTemps entries ending at positive infinity, and zeroPoly and
 * firstPoly each hold nine rows of three floats. In zeroPoly, the rows matched with the entries 2,
 * 3 and 5 hold identical values.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * Top-level private, so the name curve is visible only in this file and does not clash with the
 * same name in the other curve files. The divisions work out to r = 0.3, alphaLower = 0.7 and
 * alphaUpper = 1.5.
 */
private val curve = MultiCurve(
    p = createMatrix(
        0.3f, 0.01f,
        0.01f, 0.10f
    ),

    q = createMatrix(
        0.1f, 0.0f,
        0.0f, 0.003f
    ),
    r = 3f / 10f,
    alphaLower = 7f / 10f,
    alphaUpper = 3f / 2f,
    timeInterval = 1f,
    splitTemps = floatArrayOf(
        1.0f,
        2.0f,
        3.0f,
        5.0f,
        10.0f,
        15.0f,
        20.0f,
        25.0f,
        Float.POSITIVE_INFINITY,
    ),
    zeroPoly = floatArrayOf(
        0f, -61.206932f, 4.249322E-7f,
        -63.58827f, 2.6311963f, -0.24985872f,
        -63.58827f, 2.6311963f, -0.24985872f,
        -63.58827f, 2.6311963f, -0.24985872f,
        -59.65796f, 1.7601022f, -0.20581354f,
        -85.318855f, 4.7536244f, -0.2527217f,
        124.614334f, -22.222021f, 0.6163866f,
        237.567f, -36.941353f, 1.0740325f,
        -468.65646f, 18.157686f, 0f,
    ),
    firstPoly = floatArrayOf(
        0f, 303.34482f, 2.5281058E-6f,
        248.97974f, 74.05315f, -17.520182f,
        249.54433f, 45.396935f, -1.7924631f,
        252.3834f, 43.305183f, -1.4037923f,
        244.10016f, 41.31617f, -0.7370573f,
        176.58661f, 50.97256f, -1.0294108f,
        -196.84746f, 87.42523f, -1.791629f,
        -125.13304f, 75.48303f, -1.3644571f,
        597.90796f, 12.542485f, 0f,
    )
)

/**
 * Returns the single instance built above on every call; nothing is copied or rebuilt here.
 */
fun getLambRackCurve(): MultiCurve {
    return curve
}
