/*
 * Supplies a fixed MultiCurve through getTurkeyBreastCurve, created once for the file. splitTemps
 * lists eleven values: 1, 2, 3, 5, 10, 15, 20, 25, 30, 35 and Float.MAX_VALUE, the same finite
 * splits as the pork chop curve but with a finite last bound. zeroPoly and firstPoly each hold
 * eleven rows of three floats. zeroPoly repeats one row for the entries 2, 3 and 5, and both
 * tables end with a third value of 0.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * Apart from the tables, the settings are the same as in the lamb rack and steak ribeye curves: p,
 * q, r = 0.3, alphaLower = 0.7, alphaUpper = 1.5 and timeInterval = 1.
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
        1.0000000000f,
        2.0000000000f,
        3.0000000000f,
        5.0000000000f,
        10.0000000000f,
        15.0000000000f,
        20.0000000000f,
        25.0000000000f,
        30.0000000000f,
        35.0000000000f,
        Float.MAX_VALUE,
    ),
    zeroPoly = floatArrayOf(
        0f, 128.33527f, -1.0453546E-6f,
        110.86668f, 18.468664f, -1.0000669f,
        110.86668f, 18.468664f, -1.0000669f,
        110.86668f, 18.468664f, -1.0000669f,
        79.213180f, 28.842207f, -1.7842871f,
        197.48332f, 1.5101105f, -0.20913708f,
        223.93832f, -1.8884779f, -0.098001584f,
        252.67892f, -5.0495515f, -0.011178733f,
        243.62245f, -4.356959f, -0.024258832f,
        286.12228f, -7.0688086f, 0.019035785f,
        260.10470f, -5.6513257f, 0f,
    ),
    firstPoly = floatArrayOf(
        0f, 256.63934f, 6.907718E-7f,
        37.228992f, 259.61777f, -39.639317f,
        354.74440f, -6.484476f, 13.500663f,
        274.59613f, 60.8822f, 0.028512184f,
        266.46036f, 60.275166f, 0.48992556f,
        215.62132f, 70.27813f, 0.0074647334f,
        189.13179f, 72.54956f, -0.022327876f,
        179.57356f, 73.098000f, -0.024561316f,
        171.98813f, 73.32153f, -0.021282854f,
        179.02011f, 72.59261f, -0.00471186f,
        189.34055f, 72.125435f, 0f,
    )
)

/**
 * Returns the same object each time.
 */
fun getTurkeyBreastCurve(): MultiCurve {
    return curve
}
