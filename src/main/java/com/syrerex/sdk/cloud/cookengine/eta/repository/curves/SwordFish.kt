/*
 * Holds a MultiCurve built from constants and returned by getSwordFishCurve. Its nine splitTemps
 * are 1, 3, 5, 7, 10, 15, 20, 25 and Float.MAX_VALUE. zeroPoly and firstPoly have nine rows of
 * three floats each, and zeroPoly uses one repeated row for the entries 3 and 5.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * The scalars derive as r = 3/10 = 0.3, alphaLower = 7/10 = 0.7 and alphaUpper = 3/2 = 1.5. p and
 * q use the same values as every other curve here.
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
        3.0000000000f,
        5.0000000000f,
        7.0000000000f,
        10.0000000000f,
        15.0000000000f,
        20.0000000000f,
        25.0000000000f,
        Float.MAX_VALUE,
    ),
    zeroPoly = floatArrayOf(
         0f, -17.30864f, -1.05856124E-7f,
         -11.188107f, -6.534929f, 0.4143958f,
         -11.188107f, -6.534929f, 0.4143958f,
         7.338344f, -13.118952f, 0.98647416f,
         -25.515600f, -2.8418221f, 0.18150266f,
         -34.334900f, -1.4743943f, 0.13164654f,
         -32.337967f, -1.3906175f, 0.11688613f,
         -132.49937f, 8.727559f, -0.13813227f,
         -47.301180f, 1.8704766f, 0f,
    ),
    firstPoly = floatArrayOf(
        0f, 121.52205f, -8.305242E-7f,
        75.84279f, 50.73151f, -4.316382f,
        90.72437f, 39.300354f, -2.1684802f,
        134.71217f, 21.609873f, -0.38569418f,
        151.41533f, 17.9495f, -0.20136873f,
        162.26155f, 16.995413f, -0.2126905f,
        141.33078f, 18.584562f, -0.22586069f,
        346.37360f, -1.3342028f, 0.2591361f,
        185.54747f, 11.600018f, 0f,
    )
)

/**
 * Returns the shared curve without copying it.
 */
fun getSwordFishCurve(): MultiCurve {
    return curve
}
