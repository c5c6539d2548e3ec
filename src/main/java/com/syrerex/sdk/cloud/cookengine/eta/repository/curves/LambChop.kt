/*
 * Provides the lamb-chop curve as a file-private MultiCurve returned by getLambChopCurve. Its nine
 * splitTemps are 1f, 3f, 5f, 7f, then 10f to 25f in steps of five, followed by
 * Float.POSITIVE_INFINITY. These pair with 27 values (9 × 3) in each of zeroPoly and firstPoly.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * zeroPoly triples two and three are identical, and the final triple of each array has 0f as its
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
        3f,
        5f,
        7f,
        10f,
        15f,
        20f,
        25f,
        Float.POSITIVE_INFINITY
    ),
    zeroPoly = floatArrayOf(
        0f, 87.58917f, 6.629409e-07f,
        65.27151f, 23.61652f, -1.2988522f,
        65.27151f, 23.61652f, -1.2988522f,
        142.02727f, -2.0684729f, 0.7509113f,
        -26.550394f, 43.483326f, -2.328874f,
        155.06386f, 11.324545f, -0.91719526f,
        142.7825f, 4.538745f, -0.40917858f,
        332.0028f, -14.232082f, 0.05445063f,
        303.5064f, -11.736242f, 0f
    ),
    firstPoly = floatArrayOf(
        0f, 4.0301347f, 2.634346e-08f,
        0.58938366f, 1.988018f, 1.1800144f,
        4.2488923f, 3.9404187f, 0.07071251f,
        -7.553794f, 6.7127657f, -0.003289263f,
        35.80761f, -3.751266f, 0.61034465f,
        -183.11304f, 20.512932f, 0.27059767f,
        88.49467f, -5.289162f, 0.74849737f,
        -360.57098f, 40.376587f, -0.41086397f,
        -118.91282f, 20.469366f, 0f
    )
)

/**
 * Returns the same object on each call.
 */
fun getLambChopCurve(): MultiCurve {
    return curve
}
