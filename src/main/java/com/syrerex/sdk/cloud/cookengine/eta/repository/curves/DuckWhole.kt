/*
 * Provides the whole-duck curve as a file-private MultiCurve returned by getDuckWholeCurve. Its 11
 * splitTemps use the same steps as ChickenWhole, 1f through 35f followed by
 * Float.POSITIVE_INFINITY, so zeroPoly and firstPoly hold 33 values each.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * Only the array values differ from ChickenWhole; p, q, r, both alpha bounds and timeInterval are
 * identical. zeroPoly triples two to four repeat, and the last triple of each array has 0f as its
 * third value.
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
        0f, -403.52936f, 3.5228045e-06f,
        -351.92914f, -54.909313f, 3.3090935f,
        -351.92914f, -54.909313f, 3.3090935f,
        -351.92914f, -54.909313f, 3.3090935f,
        -359.42487f, -50.98647f, 2.9588394f,
        -593.13434f, -7.7145877f, 0.9569306f,
        -960.7139f, 43.186108f, -0.8079957f,
        -889.2096f, 36.567787f, -0.654554f,
        -226.64421f, -16.19144f, 0.39746484f,
        327.62225f, -53.96485f, 1.0417384f,
        -1248.67f, 27.16817f, 0f
    ),
    firstPoly = floatArrayOf(
        0f, 872.7218f, -6.3067034e-08f,
        719.23224f, 204.26743f, -44.635582f,
        691.5586f, 157.25737f, -10.027818f,
        745.94617f, 121.49217f, -4.1276326f,
        738.7911f, 124.47891f, -4.451005f,
        1009.36914f, 66.92954f, -1.3934803f,
        1369.8374f, 13.772355f, 0.56304955f,
        1692.9146f, -17.177591f, 1.3102592f,
        704.82916f, 62.781124f, -0.30942178f,
        487.84503f, 78.060425f, -0.57440436f,
        1319.9122f, 34.357018f, 0f
    )
)

/**
 * Returns the same instance on every call.
 */
fun getDuckWholeCurve(): MultiCurve {
    return curve
}
