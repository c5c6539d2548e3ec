/*
 * Private enum of three swipe positions, each holding a private integer from 0 to 2.
 */
package com.zensaro.common.widgets

private enum class SwipeDirection(private val raw: Int) {
    Left(0), Initial(1), Right(2)
}
