/*
 * Provides a MultiCurve whose split table uses the whole numbers 2, 5, 10 and then every 5 up to
 * 70, followed by positive infinity, fifteen entries in all. zeroPoly and firstPoly each hold
 * fifteen rows of three floats, one row per split entry, and the last row of each ends with 0. The
 * coefficients are large: zeroPoly's first column runs into the tens of thousands, and firstPoly's
 * middle column stays between about 4700 and 7650 after its first row.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * The first row of each table begins with 0 and has a third value below 1e-4, while the later rows
 * carry full triples. timeInterval is 15, and the other scalars are r = 0.3, alphaLower = 0.7 and
 * alphaUpper = 1.5.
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
    timeInterval = 15f,
    splitTemps = floatArrayOf(
        2f,
        5f,
        10f,
        20f,
        25f,
        30f,
        35f,
        40f,
        45f,
        50f,
        55f,
        60f,
        65f,
        70f,
        Float.POSITIVE_INFINITY,
    ),
    zeroPoly = floatArrayOf(
        0f, 17018.207f, 3.5942187E-5f,
        24396.93f, 5664.2324f, -422.24463f,
        38362.145f, 1132.1617f, -84.68754f,
        43907.81f, -8.767113f, -25.556545f,
        52889.18f, -905.71857f, -3.070839f,
        56751.504f, -1220.9437f, 3.3609731f,
        49430.926f, -731.964f, -4.807896f,
        80037.82f, -2485.5686f, 20.312622f,
        64687.203f, -1701.15f, 10.296322f,
        87625.02f, -2737.044f, 21.992231f,
        72389.055f, -2120.0684f, 15.744925f,
        85755.5f, -2636.6409f, 20.712717f,
        -2574.1575f, 355.11078f, -4.6192274f,
        45568.652f, -1167.1538f, 7.4079256f,
        8662.614f, -121.37834f, 0f,
    ),
    firstPoly = floatArrayOf(
        0f, 163.58228f, 6.5196457E-7f,
        -9797.079f, 4732.639f, 156.21915f,
        -12527.025f, 5846.625f, 39.9356f,
        -15056.051f, 6397.5312f, 9.700346f,
        -18382.660f, 6732.2114f, 1.258729f,
        -19458.066f, 6822.873f, -0.6525513f,
        -16022.601f, 6602.988f, 2.8600452f,
        -32746.53f, 7544.7495f, -10.403127f,
        -23085.283f, 7029.711f, -3.5739186f,
        -19036.043f, 6877.273f, -2.185185f,
        -15948.536f, 6786.081f, -1.6038542f,
        -39494.145f, 7648.8965f, -9.510004f,
        -12100.253f, 6686.0796f, -1.074933f,
        -22933.246f, 7022.769f, -3.6923826f,
        -6393.7344f, 6528.119f, 0f,
    )
)

/**
 * Hands back the same instance each time, so all callers share it.
 */
fun getRibRoastCurve(): MultiCurve {
    return curve
}
