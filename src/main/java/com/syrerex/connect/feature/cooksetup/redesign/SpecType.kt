/*
 * Lists the spec kinds, each with a fixed index from zero to two.
 */
package com.syrerex.connect.feature.cooksetup.redesign

enum class SpecType(val specIndex: Int) {
    MEASUREMENT(0), DONENESS(1), PROBE(2)
}
