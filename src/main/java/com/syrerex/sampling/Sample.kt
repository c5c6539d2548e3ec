/*
 * Supplies the x and y coordinates that the downsampling geometry reads.
 */
package com.syrerex.sampling

internal interface Sample {
    val xSample: Double
    val ySample: Double
}
