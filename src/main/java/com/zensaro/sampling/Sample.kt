/*
 * A read-only two-dimensional point that the downsampler selects and averages.
 */
package com.zensaro.sampling

interface Sample {
    val x: Double
    val y: Double
}
