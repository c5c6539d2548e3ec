/*
 * Provides a fixed MultiCurve for getSteakRibeyeCurve, created once. splitTemps has eight entries
 * (1, 3, 6, 10, 15, 20, 25 and Float.MAX_VALUE), and zeroPoly and firstPoly each have eight rows
 * of three floats. Both tables open with a row whose first value is 0 and whose third is below
 * 1e-6 in size, and close with a row whose third value is 0.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * Apart from the tables, the values are r = 0.3, alphaLower = 0.7, alphaUpper = 1.5 and
 * timeInterval = 1.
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
        1f,
        3f,
        6f,
        10f,
        15f,
        20f,
        25f,
        Float.MAX_VALUE,
    ),
    zeroPoly = floatArrayOf(
        0f, -27.492666f, -2.2641707E-7f,
        -22.933931f, -4.983138f, 0.42440313f,
        -19.067167f, -7.019223f, 0.68673855f,
        -33.495853f, -1.4512478f, 0.15760928f,
        -50.870430f, 2.1139612f, -0.025572846f,
        -64.062690f, 3.8769407f, -0.083500884f,
        78.815360f, -11.059743f, 0.3065069f,
        -116.524300f, 4.411853f, 0f,
    ),
    firstPoly = floatArrayOf(
        0f, 154.1851f, 8.388353E-7f,
        105.99123f, 54.97558f, -5.0109606f,
        133.79243f, 35.161724f, -1.4101061f,
        153.90402f, 27.660738f, -0.7080484f,
        193.64932f, 17.886593f, -0.12447831f,
        303.26993f, 4.950082f, 0.25326356f,
        76.07655f, 29.28417f, -0.3932785f,
        315.7143f, 9.891286f, 0f,
    )
)

/**
 * Same instance on each call.
 */
fun getSteakRibeyeCurve(): MultiCurve {
    return curve
}
