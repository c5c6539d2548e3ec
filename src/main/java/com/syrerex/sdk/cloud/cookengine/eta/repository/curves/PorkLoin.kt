/*
 * Defines a MultiCurve whose zeroPoly is all zeros and whose firstPoly carries the nonzero
 * coefficients, and returns it from getPorkLoinCurve. Its twelve splitTemps entries are whole
 * numbers plus one sixth, for example 61/6 ≈ 10.17 and 241/6 ≈ 40.17, closed by positive infinity.
 * Here alphaUpper is 2 and timeInterval is 5.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * FloatArray(4 * 9) gives 36 zero floats, exactly three per splitTemps entry, so it matches the
 * twelve rows in firstPoly.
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
    alphaUpper = 2f,
    timeInterval = 5f,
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
        Float.POSITIVE_INFINITY,
    ),
    zeroPoly = FloatArray(4 * 9),
    firstPoly = floatArrayOf(
        322.47263f, 185.6278f, -4.5446095f,
        289.17926f, 251.03241f, -37.062836f,
        482.9587f, 83.18518f, -0.98609364f,
        466.74426f, 97.26629f, -3.8650026f,
        526.1502f, 71.720955f, -1.1395962f,
        544.6052f, 62.81737f, -0.4401394f,
        625.797f, 50.466805f, 0.02522506f,
        745.6357f, 38.1675f, 0.34025547f,
        626.5309f, 47.686024f, 0.14980827f,
        238.33885f, 71.587135f, -0.21575724f,
        351.29758f, 61.922108f, -0.031221522f,
        271.19528f, 62.65025f, 0f,
    )
)

/**
 * Returns the shared instance built above rather than a new curve per call.
 */
fun getPorkLoinCurve(): MultiCurve {
    return curve
}
