package com.syrerex.cook

enum class CavityTempStatus(val code: Int) {
    ACHIEVED(0),  // heating achieved
    HEATING(1),  // heating in process
    COOLING(2),  // cooling in process
    ;
    companion object {
        /**
         * The and(0xFF) keeps the comparison unsigned; null or unknown codes give null.
         */
        fun fromByte(value: UByte?) = entries.find { it.code == value?.toByte()?.toInt()?.and(0xFF) }
    }
}
