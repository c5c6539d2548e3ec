package com.syrerex.util

/**
 * Converts an expression to a value.
 *
 * When used with a non-exhaustive `when` expression, this function ensures that the statement is
 * treated as an expression instead of a statement, forcing the compiler to check and require that
 * all possible branches are covered.
 */
val <T> T.exhaustive: T
    get() = this
