/*
 * Provides the whole-chicken curve as a file-private MultiCurve returned by getChickenWholeCurve.
 * Its 11 splitTemps run from 1f to 35f and end in Float.POSITIVE_INFINITY, with 33 values (11 × 3)
 * in each of zeroPoly and firstPoly.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * alphaLower 0.7f, alphaUpper 1.5f and timeInterval 1.0f match DuckWhole. zeroPoly triples two to
 * four are identical, and both arrays end with a third value of 0f.
 */
private val curve = MultiCurve(
    p = createMatrix(0.3f, 0.01f, 0.01f, 0.1f),
    q = createMatrix(0.1f, 0f, 0f, 0.003f),
    r = 0.3f,
    alphaLower = 0.7f,
    alphaUpper = 1.5f,
    timeInterval = 1.0f,
    splitTemps = floatArrayOf(
        1f,
        2f,
        3f,
        5f,
        10f,
        15f,
        20f,
        25f,
        30f,
        35f,
        Float.POSITIVE_INFINITY
    ),
    zeroPoly = floatArrayOf(
        0f, -147.94016f, -7.967925e-07f,
        -115.2739f, -34.92203f, 2.2557778f,
        -115.2739f, -34.92203f, 2.2557778f,
        -115.2739f, -34.92203f, 2.2557778f,
        -165.78416f, -20.040657f, 1.2150617f,
        -220.36766f, -8.27692f, 0.5696543f,
        -230.02116f, -5.752551f, 0.44370827f,
        -377.87915f, 8.055054f, 0.123319335f,
        -608.3108f, 27.313776f, -0.27902144f,
        -480.4777f, 20.579985f, -0.19666688f,
        22.4542f, -0.12635739f, 0f
    ),
    firstPoly = floatArrayOf(
        0f, 402.3949f, -2.945699e-06f,
        265.36038f, 144.72462f, -5.423272f,
        164.57011f, 229.93153f, -20.843466f,
        354.94342f, 120.90025f, -5.4468365f,
        450.43494f, 83.8229f, -1.7888414f,
        534.91486f, 67.16861f, -0.9610631f,
        599.83295f, 56.015995f, -0.4963763f,
        875.6858f, 30.69975f, 0.081076436f,
        1182.5797f, 6.10764f, 0.57483196f,
        1066.184f, 13.19155f, 0.4656146f,
        121.387436f, 55.707073f, 0f
    )
)

/**
 * Returns the one shared instance on each call.
 */
fun getChickenWholeCurve(): MultiCurve {
    return curve
}
