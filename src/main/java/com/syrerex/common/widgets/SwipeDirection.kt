/*
 * Maps swipe directions to private raw codes, with Initial, code 1, between Left and Right.
 */
package com.syrerex.common.widgets

internal enum class SwipeDirection(private val raw: Int) {
    Left(0),
    Initial(1),
    Right(2),
}
