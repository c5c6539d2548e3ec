package com.syrerex.sdk.cloud.cookengine.eta.core

/**
 * A minimal, high-performance 2x2 square matrix for the KalmanFilter.
 * This is not a general-purpose library and only supports the operations needed.
 */
data class Mat2x2(private val m: Array<FloatArray>) {
    /**
     * Each call builds new arrays, so results can be mutated freely.
     */
    companion object {
        fun zero() = Mat2x2(arrayOf(floatArrayOf(0f, 0f), floatArrayOf(0f, 0f)))
        fun identity() = Mat2x2(arrayOf(floatArrayOf(1f, 0f), floatArrayOf(0f, 1f)))
    }

    /**
     * Copies each row; the data-class copy() would share the row arrays.
     */
    fun deepCopy() = Mat2x2(arrayOf(m[0].copyOf(), m[1].copyOf()))

    // Matrix multiplication: (this * other)
    fun multiply(other: Mat2x2): Mat2x2 {
        val a = this.m
        val b = other.m
        return Mat2x2(arrayOf(
            floatArrayOf(a[0][0] * b[0][0] + a[0][1] * b[1][0], a[0][0] * b[0][1] + a[0][1] * b[1][1]),
            floatArrayOf(a[1][0] * b[0][0] + a[1][1] * b[1][0], a[1][0] * b[0][1] + a[1][1] * b[1][1])
        ))
    }

    // Matrix transformation: (M * v)
    fun transform(v: Vec2): Vec2 {
        return Vec2(floatArrayOf(
            m[0][0] * v.get(0) + m[0][1] * v.get(1),
            m[1][0] * v.get(0) + m[1][1] * v.get(1)
        ))
    }

    fun add(other: Mat2x2) = Mat2x2(arrayOf(
        floatArrayOf(m[0][0] + other.m[0][0], m[0][1] + other.m[0][1]),
        floatArrayOf(m[1][0] + other.m[1][0], m[1][1] + other.m[1][1])
    ))

    fun subtract(other: Mat2x2) = Mat2x2(arrayOf(
        floatArrayOf(m[0][0] - other.m[0][0], m[0][1] - other.m[0][1]),
        floatArrayOf(m[1][0] - other.m[1][0], m[1][1] - other.m[1][1])
    ))

    fun transpose() = Mat2x2(arrayOf(
        floatArrayOf(m[0][0], m[1][0]),
        floatArrayOf(m[0][1], m[1][1])
    ))

    /**
     * Gets the value of the matrix element at the specified [row] and [col].
     * This will access the element at m[row][col]
     */
    fun getAt(row: Int, col: Int) = m[row][col]

    /**
     * Sets the value of the matrix element at the specified [row] and [col].
     * This will modify the element at m[row][col]
     */
    fun setAt(row: Int, col: Int, value: Float) {
        // Mutates in place, and every holder of this instance sees the change. ETAEstimator relies
        // on this to set F[0][1].
        m[row][col] = value
    }

    /**
     * Compared by content; the generated data-class equals would compare the array by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Mat2x2
        return m.contentDeepEquals(other.m)
    }

    override fun hashCode(): Int = m.contentDeepHashCode()
}
