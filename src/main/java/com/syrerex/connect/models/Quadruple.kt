/*
 * Bundles four values into one value-compared record, printed as "(1, 2, 3, 4)".
 */
package com.syrerex.connect.models

import java.io.Serializable

data class Quadruple<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D) : Serializable {
    override fun toString(): String {
        return "($first, $second, $third, $fourth)"
    }
}
