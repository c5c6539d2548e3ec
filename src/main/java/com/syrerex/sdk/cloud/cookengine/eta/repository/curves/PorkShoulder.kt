/*
 * Supplies a MultiCurve with the longest split table among these curves. It has twenty finite
 * splitTemps, each a whole number plus one sixth: 1, 2, 3, 5, 10 and then every 5 up to 85, so the
 * last is 511/6 ≈ 85.17, with positive infinity at the end. zeroPoly is all zeros, and firstPoly
 * holds twenty-one rows of three floats whose upper rows reach magnitudes above 500000.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * zeroPoly is FloatArray(10 * 6 + 3), which is 63 zeros, three for each of the 21 splitTemps
 * entries. alphaUpper is 29/10 = 2.9 and timeInterval is 60.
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
    alphaUpper = 29f / 10f,
    timeInterval = 60f,
    splitTemps = floatArrayOf(
        7f / 6f,
        13f / 6f,
        19f / 6f,
        31f / 6f,
        61f / 6f,
        91f / 6f,
        121f / 6f,
        151f / 6f,
        181f / 6f,
        211f / 6f,
        241f / 6f,
        271f / 6f,
        301f / 6f,
        331f / 6f,
        361f / 6f,
        391f / 6f,
        421f / 6f,
        451f / 6f,
        481f / 6f,
        511f / 6f,
        Float.POSITIVE_INFINITY,
    ),
    zeroPoly = FloatArray(10 * 6 + 3),
    firstPoly = floatArrayOf(
        -0.027498322f, 273.0102f, -4.9122033f,
        0.8628143f, 271.4171f, -4.1777167f,
        3.4764314f, 268.91122f, -3.5718968f,
        10.853486f, 264.40134f, -2.8782692f,
        43.898228f, 252.60367f, -1.814011f,
        133.0116f, 234.71982f, -0.9092674f,
        247.80367f, 219.2344f, -0.3853528f,
        605.4122f, 184.6097f, 0.45373583f,
        1094.2643f, 144.57076f, 1.2738937f,
        1009.73535f, 150.79068f, 1.1606734f,
        2775.7087f, 51.063683f, 2.5693676f,
        5446.12f, -82.89526f, 4.25008f,
        10805.112f, -317.9357f, 6.827859f,
        14651.552f, -471.75192f, 8.366535f,
        68999.21f, -2419.5037f, 25.82007f,
        331905.5f, -11082.072f, 97.18132f,
        -393267.94f, 11436.711f, -77.57589f,
        -580343.3f, 15855.778f, -102.54549f,
        -39106.86f, 1382.5243f, -5.7868915f,
        28133.17f, -301.9112f, 4.764166f,
        -10146.627f, 553.3877f, 0f,
    )
)

/**
 * Returns the single curve created when this file's top-level property is first initialized.
 */
fun getPorkShoulderCurve(): MultiCurve {
    return curve
}
