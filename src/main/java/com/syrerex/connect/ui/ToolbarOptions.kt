/*
 * Lists toolbar control sets: none, back, close, overflow, or back paired with close or overflow.
 */
package com.syrerex.connect.ui

enum class ToolbarOptions {
    NONE,
    BACK,
    CLOSE,
    OVERFLOW,
    BACK_AND_CLOSE,
    BACK_AND_OVERFLOW
}
