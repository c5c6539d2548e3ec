/*
 * Builds one fixed MultiCurve once from constant matrices, four scalars, a list of segment bounds
 * and two tables of per-segment coefficients, and hands out that single instance through
 * getUniversalCurve.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * Every argument is positional, so the order must match MultiCurve's constructor. The bounds array
 * holds twelve ascending values ending in Float.MAX_VALUE, matching the twelve three-coefficient
 * rows in each coefficient table.
 */
internal val defaultCurve = MultiCurve(
    createMatrix(0.3f, 0.01f, 0.01f, 0.1f),
    createMatrix(0.1f, 0.0f, 0.0f, 0.1f),
    0.3f,
    0.1f,
    10.0f,
    1.0f,
    floatArrayOf(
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
        Float.MAX_VALUE,
    ),
    // Three coefficients per segment.
    floatArrayOf(
        -27.887007f, -1.686198f, 0.07115814f,
        -27.887007f, -1.686198f, 0.07115814f,
        -27.887007f, -1.686198f, 0.07115814f,
        -27.887007f, -1.686198f, 0.07115814f,
        -26.514885f, -2.1109507f, 0.10338285f,
        -27.90809f, -1.5817927f, 0.06399839f,
        -26.014536f, -1.8404198f, 0.072744444f,
        -51.33263f, 0.6631203f, 0.010739137f,
        -61.700512f, 1.5838916f, -0.009528686f,
        -28.690609f, -0.61713713f, 0.027182229f,
        -13.80838f, -1.4995272f, 0.040242724f,
        -85.54692f, 1.8992771f, 0.0f,
    ),
    // Three coefficients per segment.
    floatArrayOf(
        75.76513f, 86.53272f, -22.290955f,
        95.14428f, 52.084682f, -6.532656f,
        111.34753f, 35.59828f, -2.3109941f,
        125.86654f, 26.61749f, -0.9120422f,
        140.92105f, 21.177187f, -0.40827638f,
        152.02992f, 18.202963f, -0.22022304f,
        171.24391f, 15.540419f, -0.12734112f,
        224.69617f, 10.267852f, 0.0031876003f,
        244.3981f, 8.57598f, 0.03952753f,
        173.27016f, 13.310467f, -0.039329503f,
        204.17389f, 11.42849f, -0.010781603f,
        230.12024f, 10.352331f, 0.0f,
    ),
)

/**
 * Returns the same shared object on every call rather than building a new one, so every caller
 * sees one instance.
 */
fun getUniversalCurve(): MultiCurve {
    return defaultCurve
}
