/*
 * Provides the fish-fillet curve as a file-private MultiCurve returned by getFishFilletCurve. It
 * has seven split entries with uneven steps, from 1.1666666f to 35.166668f plus
 * Float.POSITIVE_INFINITY, and 21 values (7 × 3) in each of zeroPoly and firstPoly.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * The first four zeroPoly triples are identical, and both arrays end with a third value of 0f.
 */
private val curve = MultiCurve(
    p = createMatrix(0.3f, 0.01f, 0.01f, 0.1f),
    q = createMatrix(0.1f, 0f, 0f, 0.003f),
    r = 0.3f,
    alphaLower = 0.7f,
    alphaUpper = 1.5f,
    timeInterval = 1.0f,
    splitTemps = floatArrayOf(
        1.1666666f,
        3.1666667f,
        5.1666665f,
        7.1666665f,
        10.166667f,
        35.166668f,
        Float.POSITIVE_INFINITY
    ),
    zeroPoly = floatArrayOf(
        -38.167194f, -4.558284f, 0.19608708f,
        -38.167194f, -4.558284f, 0.19608708f,
        -38.167194f, -4.558284f, 0.19608708f,
        -38.167194f, -4.558284f, 0.19608708f,
        -14.497847f, -10.935093f, 0.62435627f,
        -22.804373f, -4.835732f, 0.13295609f,
        -215.21361f, 5.313833f, 0f
    ),
    firstPoly = floatArrayOf(
        100.66324f, 157.4911f, -58.879963f,
        142.28615f, 60.720177f, -6.7799287f,
        209.57283f, 18.350798f, -0.24036084f,
        212.96272f, 17.296112f, -0.16374668f,
        216.90396f, 16.644434f, -0.14863074f,
        205.6337f, 17.089544f, -0.11228282f,
        382.02557f, 8.194612f, 0f
    )
)

/**
 * Hands back the single stored curve.
 */
fun getFishFilletCurve(): MultiCurve {
    return curve
}
