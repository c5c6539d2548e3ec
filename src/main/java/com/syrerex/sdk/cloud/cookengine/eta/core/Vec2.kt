package com.syrerex.sdk.cloud.cookengine.eta.core

/**
 * A minimal, high-performance 2D vector for the KalmanFilter.
 * This is not a general-purpose vector library.
 */
data class Vec2(private val data: FloatArray) {
    companion object {
        fun zero() = Vec2(floatArrayOf(0f, 0f))
    }

    /**
     * New array, so set() on the copy or the original leaves the other unchanged.
     */
    fun deepCopy() = Vec2(data.copyOf())

    // Vector addition (this + other)
    operator fun plus(other: Vec2): Vec2 {
        return Vec2(floatArrayOf(
            this.data[0] + other.data[0],
            this.data[1] + other.data[1]
        ))
    }

    // Scalar multiplication (this * scalar)
    fun scale(scalar: Float): Vec2 {
        return Vec2(floatArrayOf(this.data[0] * scalar, this.data[1] * scalar))
    }

    /**
     * Gets the value of the vector element at the specified [i].
     * This will access the element at data[i]
     */
    operator fun get(i: Int) = data[i]

    /**
     * Sets the value of the vector element at the specified [i].
     * This will modify the element at data[i]
     */
    operator fun set(i: Int, value: Float) {
        // Mutates in place; ETAEstimator edits state[0] and state[1] this way.
        data[i] = value
    }

    /**
     * Compared by content; the generated data-class equals would compare the array by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Vec2
        return data.contentEquals(other.data)
    }

    override fun hashCode(): Int = data.contentHashCode()
}
