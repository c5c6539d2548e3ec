/*
 * Step sizes a slider can move by, held as an integer step.
 */
package com.zensaro.companion.slider2.entity

enum class Interval(
    val step: Int,
) {
    BY_ONE(1),
    BY_FIVE(5)
}
