package com.zensaro.util

/**
 * Turns a `when` statement into an expression so the compiler requires it to be exhaustive.
 */
val <T> T.exhaustive: T
    get() = this
