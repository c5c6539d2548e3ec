/*
 * Slotted cook target for probes; toText defaults to toString.
 */
package com.syrerex.model

sealed interface ProbeTarget : SlottedCookTarget {
    fun toText(): String = toString()
}
