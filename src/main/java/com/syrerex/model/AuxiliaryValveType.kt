/*
 * Names the auxiliary valve kinds and maps each one to its matching ValveType.
 */
package com.syrerex.model

enum class AuxiliaryValveType {
    IR,
    SEAR,
}

fun AuxiliaryValveType.toValveType(): ValveType {
    return when (this) {
        AuxiliaryValveType.IR -> ValveType.IR
        AuxiliaryValveType.SEAR -> ValveType.SEAR
    }
}
