package com.syrerex.appliance

/**
 * Possible tank insert types a scale can support.
 */
enum class TankScaleInsertType(val code: Byte) {
    /**
     * fromCode matches on these byte codes. A byte with no matching entry yields null.
     */
    NO_INSERT(0x00.toByte()),
    US(0x01.toByte()),
    EMEA(0x02.toByte());


        companion object {
            /**
             * Utility function to map Byte to enum value at runtime.
             * Returns null when no entry has the given value.
             */
            fun fromCode(value: Byte): TankScaleInsertType? =
                entries.find { it.code == value }
        }
    }
