/*
 * Returns a fixed MultiCurve through getSteak2inCurve, built once from the constants below. Its
 * splitTemps list is 1, 3, 6, 10, 15, 20 and positive infinity, and both coefficient tables have
 * seven rows of three floats. The scalars r = 0.3, alphaLower = 0.7 and alphaUpper = 1.5 match
 * those in seven of the eleven curves here.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * Each table has seven rows to match the seven splitTemps entries, so keep the three arrays in
 * step when editing.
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
        Float.POSITIVE_INFINITY,
    ),
    zeroPoly = floatArrayOf(
        0f, -75.55934f, 5.1749424E-7f,
        -77.199844f, 1.3045427f, 0.3359662f,
        -71.83449f, -1.5865625f, 0.7182234f,
        -109.33144f, 11.474711f, -0.41058838f,
        -83.97044f, 6.129315f, -0.12883481f,
        -32.55433f, -0.97859913f, 0.11602228f,
        -77.977104f, 3.6083567f, 0f,
    ),
    firstPoly = floatArrayOf(
        0f, 301.3355f, -7.223212E-7f,
        222.75696f, 88.48687f, -7.671057f,
        290.4524f, 48.935066f, -2.075592f,
        352.1458f, 28.624002f, -0.3872435f,
        341.86664f, 29.703999f, -0.3983123f,
        290.1572f, 33.702606f, -0.4392737f,
        482.28015f, 15.310142f, 0f,
    )
)

/**
 * Same object on every call.
 */
fun getSteak2inCurve(): MultiCurve {
    return curve
}
