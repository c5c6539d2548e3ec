/*
 * Maps one-byte fuel codes to fuel types and groups them into propane and natural-gas families.
 * Pellet, charcoal, electric and UNKNOWN belong to neither family.
 */
package com.syrerex.model

enum class FuelType(val code: Byte) {
    UNKNOWN(0x00),
    PROPANE_11_IN_WC(0x01),
    PROPANE_BUTANE_11_65_WC(0x02),
    PROPANE_BUTANE_14_8_WC(0x03),
    PROPANE_BUTANE_20_WC(0x04),
    PROPANE_BUTANE_11_1_WC(0x05),
    NATURAL_GAS_7_WC(0x06),
    NATURAL_GAS_4_5_WC(0x07),
    NATURAL_GAS_4_WC(0x08),
    PELLET(0x09),
    CHARCOAL(0x0A),
    ELECTRIC(0x0B);

    fun isPropane(): Boolean {
        return this == PROPANE_11_IN_WC ||
                this == PROPANE_BUTANE_11_65_WC ||
                this == PROPANE_BUTANE_14_8_WC ||
                this == PROPANE_BUTANE_20_WC ||
                this == PROPANE_BUTANE_11_1_WC
    }

    fun isNaturalGas(): Boolean {
        return this == NATURAL_GAS_4_5_WC ||
                this == NATURAL_GAS_4_WC ||
                this == NATURAL_GAS_7_WC
    }

    companion object {
        /**
         * A null value never equals a Byte code, so it falls through to UNKNOWN. A UByte of 0x0B
         * becomes 11 and gives ELECTRIC.
         */
        fun fromCode(value: UByte?): FuelType =
            entries.firstOrNull { value?.toByte() == it.code } ?: UNKNOWN
    }
}
