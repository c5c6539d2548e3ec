/*
 * Holds the whole-brisket curve as a file-private MultiCurve that getBrisketWholeCurve returns; it
 * is built once and shared by every caller. Its 20 splitTemps run from 1f up to 80f and end with
 * Float.POSITIVE_INFINITY. zeroPoly and firstPoly each carry 60 values, one triple per split
 * entry, so adding or removing a split means changing both arrays by three values.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * p, q and r match the Brisket curve, while timeInterval is 60f, alphaLower 0.6f and alphaUpper
 * 2.1f. The second to fourth zeroPoly triples are identical, and both arrays end with a triple
 * whose third value is 0f.
 */
private val curve = MultiCurve(
    p = createMatrix(0.3f, 0.01f, 0.01f, 0.1f),
    q = createMatrix(0.1f, 0f, 0f, 0.003f),
    r = 0.3f,
    alphaLower = 0.6f,
    alphaUpper = 2.1f,
    timeInterval = 60f,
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
        40f,
        45f,
        50f,
        55f,
        60f,
        65f,
        70f,
        75f,
        80f,
        Float.POSITIVE_INFINITY
    ),
    zeroPoly = floatArrayOf(
        0f, 249.89047f, -1.4182966e-06f,
        189.71327f, 63.538586f, -3.3613844f,
        189.71327f, 63.538586f, -3.3613844f,
        189.71327f, 63.538586f, -3.3613844f,
        290.50906f, 30.37249f, -0.8696853f,
        278.42914f, 33.34484f, -1.0504472f,
        299.22833f, 30.823929f, -0.9744727f,
        507.57764f, 10.239612f, -0.4651649f,
        822.7973f, -15.210834f, 0.04918432f,
        858.856f, -18.116552f, 0.10603534f,
        11.172721f, 29.915277f, -0.5747191f,
        294.87692f, 17.53061f, -0.4423554f,
        2684.534f, -89.95998f, 0.7666278f,
        -4306.7134f, 185.88724f, -1.9546574f,
        -26767.646f, 1005.1659f, -9.4267435f,
        -48819.63f, 1770.2732f, -16.047354f,
        317571.03f, -9608.76f, 72.30242f,
        162725.11f, -4994.571f, 37.987617f,
        -169794.92f, 3663.27f, -18.340708f,
        -25545.424f, 394.36374f, 0f
    ),
    firstPoly = floatArrayOf(
        0f, 145.45876f, -6.2527604e-08f,
        -36.796288f, 190.20334f, -8.267702f,
        -20.121996f, 177.93869f, -6.5274744f,
        7.362148f, 160.08556f, -3.606304f,
        82.50079f, 132.02449f, -0.9530419f,
        229.59795f, 101.726845f, 0.62032515f,
        373.01358f, 81.993454f, 1.3010669f,
        314.644f, 87.399f, 1.1766107f,
        192.72481f, 97.40684f, 0.97110146f,
        542.5875f, 74.73722f, 1.3383583f,
        2332.0498f, -26.821066f, 2.7801542f,
        3724.863f, -98.46044f, 3.7010748f,
        3093.2778f, -68.97538f, 3.35772f,
        13032.097f, -462.07922f, 7.2455354f,
        53922.414f, -1939.2865f, 20.59004f,
        164000.67f, -5548.2017f, 50.17371f,
        -412536.9f, 12275.558f, -87.55898f,
        -221423.5f, 6287.856f, -41.02445f,
        303677.25f, -7141.391f, 44.679394f,
        -840.4461f, 236.36821f, 0f
    )
)

/**
 * Returns the stored object itself, so any change made to it through one caller would be seen by
 * all others.
 */
fun getBrisketWholeCurve(): MultiCurve {
    return curve
}
