package com.syrerex.connect.models

import java.io.Serializable

/**
 * A generic data class that contains five values.
 */
data class Quintuple<A, B, C, D, E>(val first: A, val second: B, val third: C, val fourth: D, val fifth: E) : Serializable {

    /**
     * Prints bare values, e.g. "(1, a, 2, b, 3)", without field names.
     */
    override fun toString(): String {
        return "($first, $second, $third, $fourth, $fifth)"
    }
}
