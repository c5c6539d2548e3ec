package com.syrerex.sdk.cloud.cookengine.eta.core

/**
 * Creates a 2x2 matrix from four float values provided in row-major order.
 *
 * This is a convenience shorthand for the [matrix2x2] function.
 *
 * @see matrix2x2 for more details on parameter order.
 */
fun createMatrix(r1c1: Float, r1c2: Float, r2c1: Float, r2c2: Float) = matrix2x2(r1c1, r1c2, r2c1, r2c2)

/**
 * Creates a 2x2 matrix from four float values provided in row-major order.
 *
 * @param r1c1 The value for row 1, column 1.
 * @param r1c2 The value for row 1, column 2.
 * @param r2c1 The value for row 2, column 1.
 * @param r2c2 The value for row 2, column 2.
 */
fun matrix2x2(r1c1: Float, r1c2: Float, r2c1: Float, r2c2: Float) = Mat2x2(arrayOf(
    floatArrayOf(r1c1, r1c2),
    floatArrayOf(r2c1, r2c2)
))

/**
 * Creates a 2D vector from two float values.
 */
fun vec2(x: Float, y: Float) = Vec2(floatArrayOf(x, y))

/**
 * Computes the dot product of two 2D vectors.
 */
fun dot(v1: Vec2, v2: Vec2) = v1.get(0) * v2.get(0) + v1.get(1) * v2.get(1)

/**
 * Computes the outer product of two 2D vectors, resulting in a 2x2 matrix.
 */
fun outerProduct(v1: Vec2, v2: Vec2) = Mat2x2(arrayOf(
        floatArrayOf(v1.get(0) * v2.get(0), v1.get(0) * v2.get(1)),
        floatArrayOf(v1.get(1) * v2.get(0), v1.get(1) * v2.get(1))
))
