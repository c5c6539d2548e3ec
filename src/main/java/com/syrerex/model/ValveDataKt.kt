/*
 * Extension helpers convert values to and from stop scales through IdealizedIntRange, give each
 * valve type its stop count, and pick the first IR valve from a list.
 */
package com.syrerex.model

fun Byte.scaleByteToStops(stops: Int): Int = IdealizedIntRange.fromIdealizedByte(this, stops)

fun List<ValveData>.findIrValve(): ValveData? = firstOrNull { it.type.isIr }

val ValveType.stopCount inline get() = when(this) {
    ValveType.MAIN, ValveType.SEAR -> 10
    ValveType.IR -> 2
}

fun Int.encodeStops(stops: Int): UByte = IdealizedIntRange.toIdealized(this, stops).toUByte()
