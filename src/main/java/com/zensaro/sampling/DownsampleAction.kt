/*
 * Reduces a list of samples to `threshold` points with the Largest Triangle Three Buckets method.
 * It always keeps the first and last samples. The samples in between are split into `threshold -
 * 2` buckets, and one sample is picked from each, in order. For each bucket, `averageSamples`
 * builds a point from the next bucket, and `triangleArea` scores each candidate against that point
 * and the previous pick. Each pick therefore depends on the one before it.
 */
package com.zensaro.sampling

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

class DownsampleAction {

    fun downsample(input: List<Sample>, threshold: Int): List<Sample> {
        if (threshold <= 0) {
            return emptyList()
        }

        if (threshold == 1) {
            return listOf(input.first()) // First sample only
        }

        if (threshold == 2) {
            return if (input.size >= 2) {
                listOf(input.first(), input.last())
            } else {
                listOf(input.first()) // First sample only
            }
        }

        // The caller gets the same list object back, not a copy.
        if (threshold >= input.size) {
            return input
        }

        // Largest Triangle Three Buckets (LTTB) algorithm

        val bucketSize = (input.count() - 2).toDouble() / (threshold - 2).toDouble()

        val outputList = ArrayList<Sample>()

        // Previously selected point
        var a = input[0]

        var nextStartIndex: Int
        var nextEndIndex: Int

        // Always add the first point
        outputList.add(a)

        var startIndex = 1

        // `threshold - 2` interior picks plus the first and last points gives exactly `threshold`
        // points.
        for (i in 0 until threshold - 2) {
            // Example with 10 samples and threshold 5: the bucket size is 8/3. The candidate
            // buckets are [1,3), [3,6) and [6,9), and the last average covers only index 9.
            nextStartIndex = Math.floor(bucketSize * (i + 1)).toInt() + 1
            // Clamped so the last bucket's range never runs past the end of the input.
            nextEndIndex = min(Math.floor(bucketSize * (i + 2)).toInt() + 1, input.size)

            // Calculate point average for bucket+1
            val average = averageSamples(input.subList(nextStartIndex, nextEndIndex))
            var samples = input.subList(startIndex, nextStartIndex)

            if (samples.isEmpty()) {
                throw IllegalStateException(
                    "Unable to find best sample in ${input.size} samples, within indexes [$startIndex, $nextStartIndex)"
                )
            }

            var maxArea = triangleArea(a, average, samples.first())
            var nextA =  samples.first()

            for (p in samples.subList(1, samples.size)) {
                val area = triangleArea(a, average, p)
                // A strict comparison means that on equal areas the earliest candidate is kept.
                if (maxArea.compareTo(area) < 0) {
                    maxArea = area
                    nextA = p
                }
            }

            outputList.add(nextA)

            // The chosen sample becomes the fixed vertex for the next bucket, and the candidate
            // range moves forward.
            a = nextA
            startIndex = nextStartIndex
        }

        outputList.add(input.last())

        return outputList
    }

    private fun averageSamples(input: List<Sample>): Sample {
        if (input.isEmpty()) {
            throw IllegalArgumentException("Cannot average empty input")
        }
        val size = BigDecimal.valueOf(input.size.toLong())

        var sum = BigDecimal.valueOf(0L)
        for (sample in input) {
            // Converting each double through its decimal text keeps sums such as 0.1 + 0.2 at
            // exactly 0.3.
            sum = sum.add(BigDecimal(sample.x.toString()))
        }
        // The quotient keeps the sum's scale, at least 0. For example, 0.1 and 0.2 sum to 0.3,
        // and 0.3 / 2 rounds half-even to 0.2.
        val avgX = sum.divide(size, sum.scale().coerceAtLeast(0), RoundingMode.HALF_EVEN).toDouble()

        // The sum is reset so y is averaged on its own.
        sum = BigDecimal.valueOf(0L)
        for (sample in input) {
            sum = sum.add(BigDecimal(sample.y.toString()))
        }
        val avgY = sum.divide(size, sum.scale().coerceAtLeast(0), RoundingMode.HALF_EVEN).toDouble()

        return Average(avgX, avgY)
    }

    private fun triangleArea(a: Sample, b: Sample, c: Sample): Double {
        // Half the absolute cross product of vectors from `a` gives the triangle's area, whatever
        // the order of its vertices.
        return Math.abs(0.5 * ((a.x - c.x) * (b.y - a.y) - (a.x - b.x) * (c.y - a.y)))
    }

    /**
     * A synthetic point used only as the third triangle vertex and never added to the output.
     */
    private class Average(private val xSample: Double, private val ySample: Double) : Sample {
        override val x: Double
            get() = xSample

        override val y: Double
            get() = ySample

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Average) return false
            if (xSample.compareTo(other.xSample) != 0) return false
            if (ySample.compareTo(other.ySample) != 0) return false
            return true
        }

        override fun hashCode(): Int {
            var result = xSample.hashCode()
            result = 31 * result + ySample.hashCode()
            return result
        }

        override fun toString(): String {
            return "Average(xSample=$xSample, ySample=$ySample)"
        }
    }
}
