package com.syrerex.sampling

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

/**
 * Implementation of the "Largest-Triangle-Three-Buckets" downsampling algorithm.
 */
internal class DownsampleAction {

    private data class Average(
        override val xSample: Double,
        override val ySample: Double
    ) : Sample

    /**
     * Throws on empty input. Each value enters BigDecimal through its decimal string. The division
     * keeps only the scale of the sum (at least 0), so 1.0, 1.0 and 2.0 average to 4.0 / 3 = 1.3. NaN or
     * infinite coordinates make the BigDecimal constructor throw NumberFormatException.
     */
    private fun computeAverage(input: List<Sample>): Average {
        if (input.isEmpty()) {
            throw IllegalArgumentException("Cannot average empty input")
        }

        val size = BigDecimal.valueOf(input.size.toLong())

        var sumSampleX = BigDecimal.valueOf(0)
        input.forEach { sumSampleX = sumSampleX.add(BigDecimal(it.xSample.toString())) }
        val avgSampleX = sumSampleX.divide(size, sumSampleX.scale().coerceAtLeast(0), RoundingMode.HALF_EVEN).toDouble()

        var sumSampleY = BigDecimal.valueOf(0)
        input.forEach { sumSampleY = sumSampleY.add(BigDecimal(it.ySample.toString())) }
        val avgSampleY = sumSampleY.divide(size, sumSampleY.scale().coerceAtLeast(0), RoundingMode.HALF_EVEN).toDouble()

        return Average(avgSampleX, avgSampleY)
    }

    /**
     * Area of the triangle formed by the three samples.
     */
    private fun triangleArea(a: Sample, b: Sample, c: Sample): Double =
        abs(
            ((a.xSample - c.xSample) * (b.ySample - a.ySample) -
                (a.xSample - b.xSample) * (c.ySample - a.ySample)) * 0.5
        )

    internal fun <T : Sample> downsample(input: List<T>, threshold: Int): List<T> {
        /*
         * threshold is the number of sampled points.
         * If it's 0 or less, we return an empty list.
         * If it's 1, then list with first element of input.
         * If it's 2, then list which has first and last element (only the first one when input has fewer than 2 elements).
         * If it's at least the input size, we return the same data.
         */

        if (threshold <= 0) {
            return listOf()
        }

        // With threshold 1 or 2, empty input throws NoSuchElementException from first().
        if (threshold == 1) {
            return listOf(input.first())
        }

        if (threshold == 2) {
            return when {
                input.size >= 2 -> listOf(input.first(), input.last())
                else -> listOf(input.first())
            }
        }

        if (threshold >= input.size) {
            return input
        }

        var i: Int
        // Example: 10 points with threshold 5 give bucketSize 8 / 3 ≈ 2.67. It exceeds 1 whenever
        // threshold is below input.size, so no bucket is empty.
        val bucketSize = (input.size - 2).toDouble() / (threshold - 2) // Length of each bucket, -2 for first/last elements, -2 for first/last buckets
        var maxAreaPoint: T?
        var previousMaxAreaPoint: T

        val sampled = ArrayList<T>()

        // Seeds the fixed first vertex of the first bucket's triangle.
        previousMaxAreaPoint = input[0]

        sampled.add(previousMaxAreaPoint) // Always add first sample

        // The first bucket is indexes [1, floor(bucketSize) + 1), which is [1, 3) in the 10-point
        // example.
        val previousBucketStart = Math.floor(bucketSize).toInt() + 1
        var pointAIndex: Int = 1
        var pointBIndex: Int = previousBucketStart
        var bucketEnd: Int

        // Move through buckets
        for (bucketIndex in 0 until (threshold - 2)) {
            // End of the bucket after the current one. In the example, bucket 0 looks ahead to
            // index floor(2 * 2.67) + 1 = 6.
            i = Math.floor((bucketIndex + 2) * bucketSize).toInt() + 1
            // The last bucket's end overshoots, to 11 in the example, and is capped so the final
            // average includes the last point.
            bucketEnd = i.coerceAtMost(input.size) // Exclusive end point

            val pointPCurrent = computeAverage(input.subList(pointBIndex, bucketEnd))

            // Find the point of the current bucket that forms the triangle of largest area
            // with the previously selected point and the average of the next bucket.
            maxAreaPoint = input.subList(pointAIndex, pointBIndex)
                .maxByOrNull { triangleArea(previousMaxAreaPoint, pointPCurrent, it) }

            previousMaxAreaPoint = maxAreaPoint
                ?: throw IllegalStateException("Unable to find best sample in ${input.size} samples, within indexes [$pointAIndex, $pointBIndex)")

            sampled.add(previousMaxAreaPoint)
            pointAIndex = pointBIndex
            pointBIndex = bucketEnd // Move to the next bucket
        }

        // One point from each of the threshold - 2 buckets plus both ends gives exactly threshold
        // points.
        sampled.add(input.last())

        return sampled
    }
}
