/*
 * Creates a MultiCurve with alphaLower 0.8044313, alphaUpper 4.512431 and timeInterval 10,
 * returned by getTestFoodCurve. Its splitTemps are written as decimals: 7.1666665 is 43/6 as a
 * float, and each later entry adds 7 up to 63.166668, before Float.MAX_VALUE closes the list.
 * zeroPoly and firstPoly each have ten rows of three floats, matching those ten entries.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * Unlike several curves here, neither table starts with a zero row; the only 0 in each table is
 * the final value of its last row.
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
    alphaLower = 0.8044313f,
    alphaUpper = 4.512431f,
    timeInterval = 10f,
    splitTemps = floatArrayOf(
        7.1666665f,
        14.166667f,
        21.166666f,
        28.166666f,
        35.166668f,
        42.166668f,
        49.166668f,
        56.166668f,
        63.166668f,
        Float.MAX_VALUE,
    ),
    zeroPoly = floatArrayOf(
        320.78992f, 5.591745f, -2.6298249f,
        398.53436f, -9.236147f, -2.0046601f,
        903.23035f, -73.420815f, 0.03867729f,
        3582.4697f, -332.52274f, 6.3188477f,
        -414.44257f, -53.1508f, 1.4326584f,
        -3353.416f, 116.2438f, -1.0123982f,
        -4209.599f, 161.02011f, -1.5931493f,
        -3299.4585f, 126.94051f, -1.2752811f,
        7945.6797f, -275.52393f, 2.3269134f,
        -2117.9517f, 30.51737f, 0f,
    ),
    firstPoly = floatArrayOf(
        -206.61118f, 2.6869943f, 6.132138f,
        -328.83478f, 45.42812f, 2.458335f,
        -282.2941f, 37.69425f, 2.7661111f,
        -4336.9497f, 440.76517f, -7.24525f,
        1871.2969f, 4.5122843f, 0.43061382f,
        2717.196f, -37.88753f, 0.95786023f,
        3433.6401f, -85.70324f, 1.6836903f,
        7964.5550f, -256.91846f, 3.2917078f,
        -14261.468f, 530.5059f, -3.6774943f,
        -210.83603f, 75.91603f, 0f,
    )
)

/**
 * One shared instance serves all calls.
 */
fun getTestFoodCurve(): MultiCurve {
    return curve
}
