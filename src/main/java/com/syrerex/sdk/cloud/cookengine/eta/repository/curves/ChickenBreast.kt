/*
 * Supplies the chicken-breast curve: one file-private MultiCurve, created when the file's
 * top-level values initialize and handed out by getChickenBreastCurve. It uses 17 splitTemps
 * values, ascending from 1.1666666f to 65.166664f, followed by a final Float.POSITIVE_INFINITY.
 * zeroPoly and firstPoly are each 51 values long, three per split entry (17 × 3 = 51), so the two
 * arrays and splitTemps must change together.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * Uses the same p, q and r as Brisket and the same timeInterval of 1.0f as ChickenWhole, but
 * alphaLower is 0.6f and alphaUpper is 2.0f. The first four zeroPoly triples repeat the same
 * values, and each array's final triple has 0f as its third value.
 */
private val curve = MultiCurve(
    p = createMatrix(0.3f, 0.01f, 0.01f, 0.1f),
    q = createMatrix(0.1f, 0f, 0f, 0.003f),
    r = 0.3f,
    alphaLower = 0.6f,
    alphaUpper = 2.0f,
    timeInterval = 1.0f,
    splitTemps = floatArrayOf(
        1.1666666f,
        2.1666667f,
        3.1666667f,
        5.1666665f,
        10.166667f,
        15.166667f,
        20.166666f,
        25.166666f,
        30.166666f,
        35.166668f,
        40.166668f,
        45.166668f,
        50.166668f,
        55.166668f,
        60.166668f,
        65.166664f,
        Float.POSITIVE_INFINITY
    ),
    zeroPoly = floatArrayOf(
        11.733521f, 1.5292928f, -0.054806653f,
        11.733521f, 1.5292928f, -0.054806653f,
        11.733521f, 1.5292928f, -0.054806653f,
        11.733521f, 1.5292928f, -0.054806653f,
        12.015498f, 1.4409964f, -0.048022766f,
        14.106157f, 1.1679827f, -0.04147409f,
        17.788198f, 0.62589157f, -0.021581296f,
        32.208046f, -0.79225594f, 0.013353813f,
        61.958183f, -3.4092605f, 0.07033182f,
        -242.45274f, 17.277243f, -0.28111866f,
        116.27782f, -3.1083522f, 0.008651917f,
        114.72467f, -3.6372683f, 0.022780731f,
        -636.06226f, 30.526627f, -0.36570963f,
        1205.9281f, -42.287563f, 0.35401905f,
        1557.1761f, -56.316914f, 0.4929822f,
        563.00964f, -22.352518f, 0.20303454f,
        -379.9592f, 5.3362966f, 0f
    ),
    firstPoly = floatArrayOf(
        15.405421f, 24.308464f, -5.5474677f,
        20.331202f, 15.573743f, -1.5619516f,
        23.667492f, 12.231992f, -0.7172462f,
        26.946112f, 10.149538f, -0.3834769f,
        36.70448f, 6.2264194f, 0.012268402f,
        38.14308f, 5.9539123f, 0.02500141f,
        45.597084f, 5.0539656f, 0.05205822f,
        43.93669f, 5.2154274f, 0.048190303f,
        33.39229f, 6.33558f, 0.020299323f,
        450.3682f, -19.792429f, 0.4287669f,
        -748.0527f, 43.59156f, -0.40476647f,
        501.7649f, -16.467594f, 0.31561747f,
        1004.5046f, -39.471157f, 0.5785946f,
        -30.510725f, 1.2786745f, 0.17730995f,
        -3367.1191f, 121.78722f, -0.9109037f,
        1335.7859f, -36.460575f, 0.42034698f,
        -105.83624f, 13.116206f, 0f
    )
)

/**
 * Every call returns the same instance rather than building a new curve.
 */
fun getChickenBreastCurve(): MultiCurve {
    return curve
}
