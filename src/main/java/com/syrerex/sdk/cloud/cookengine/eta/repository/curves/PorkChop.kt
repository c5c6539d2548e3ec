/*
 * Holds one MultiCurve built from constants and returns it from getPorkChopCurve. There are eleven
 * splitTemps entries: the whole numbers 1, 2, 3, 5 and then every 5 up to 35, followed by positive
 * infinity. zeroPoly and firstPoly each carry eleven rows of three floats, so adding or removing a
 * split means editing a row in both tables.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.createMatrix

/**
 * p is symmetric with 0.01 off the diagonal and q is diagonal, and r, alphaLower and alphaUpper
 * come to 0.3, 0.7 and 1.5. The ten-decimal splitTemps literals are still plain floats, so
 * 1.0000000000f is just 1. In zeroPoly, the rows for 2, 3 and 5 repeat one triple, and the last
 * row of each table ends in 0.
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
    splitTemps = floatArrayOf(1.0000000000f, 2.0000000000f, 3.0000000000f, 5.0000000000f, 10.0000000000f, 15.0000000000f, 20.0000000000f, 25.0000000000f, 30.0000000000f, 35.0000000000f, Float.POSITIVE_INFINITY),
    zeroPoly = floatArrayOf(
         0f, -27.36157f, -2.4949153E-7f,
         -23.185894f, -4.461838f, 0.28615957f,
         -23.185894f, -4.461838f, 0.28615957f,
         -23.185894f, -4.461838f, 0.28615957f,
         -32.15977f, -1.6640627f, 0.08515961f,
         -40.515324f, -0.2617132f, 0.026386611f,
         -14.174845f, -3.3139043f, 0.11243856f,
         -66.876495f, 1.5346441f, 0.001834951f,
         14.677511f, -4.70267f, 0.1206599f,
         -160.50084f, 6.5065193f, -0.058514334f,
         -52.845924f, 1.3852781f, 0f,
    ),
    firstPoly = floatArrayOf(
        0f, 120.364075f, 4.834397E-7f,
        70.21605f, 59.478867f, -8.711333f,
        76.012405f, 47.745975f, -3.8085916f,
        109.51214f, 28.352623f, -1.0546012f,
        132.32939f, 19.947584f, -0.29116467f,
        173.15837f, 13.128865f, -0.021337485f,
        139.72409f, 17.359411f, -0.15425482f,
        239.3198f, 8.218242f, 0.054039057f,
        54.02114f, 22.304335f, -0.21273232f,
        65.63431f, 20.33227f, -0.16045217f,
        173.46602f, 11.630283f, 0f,
    )
)

/**
 * Every call gets the same object, which is initialized once for this file.
 */
fun getPorkChopCurve(): MultiCurve {
    return curve
}
