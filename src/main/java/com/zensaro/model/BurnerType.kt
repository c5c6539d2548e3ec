/*
 * Decodes burner type bytes and groups the gas, sear and IR burner variants by the ValveType each
 * maps to.
 */
package com.zensaro.model

/**
 * Burner types
 *
 * @property code the byte code of the burner type
 */
enum class BurnerType(private val code: Byte) {
    UNKNOWN(0x00),
    CHARCOAL(0x01),
    ELECTRIC_BURNER(0x02),
    GAS_BURNER(0x03),
    GAS_SEAR_STATION(0x04),
    GAS_SIDE_BURNER(0x05),
    GAS_SMOKE_BOX_BURNER(0x06),
    IR_ROTISSERIE(0x07),
    PELLET_POT(0x08),
    GAS_BURNER_CAN_FLAME_SENSE(0x09),
    GAS_BURNER_UART_FLAME_SENSE(0x0A),
    SEAR_BURNER_CAN_FLAME_SENSE(0x0B),
    SEAR_BURNER_UART_FLAME_SENSE(0x0C),
    IR_BURNER_CAN_FLAME_SENSE(0x0D),
    IR_BURNER_UART_FLAME_SENSE(0x0E);

    /**
     * Look up a valve type based on a burner type.
     */
    fun getValveType(): ValveType? {
        // Each family's plain, CAN flame sense and UART flame sense variants share one valve type;
        // all other types, including UNKNOWN and the side and smoke box gas burners, give null.
        return when (this) {
            GAS_BURNER, GAS_BURNER_CAN_FLAME_SENSE,
                GAS_BURNER_UART_FLAME_SENSE -> ValveType.MAIN

            GAS_SEAR_STATION,
                SEAR_BURNER_CAN_FLAME_SENSE,
                SEAR_BURNER_UART_FLAME_SENSE -> ValveType.SEAR

            IR_ROTISSERIE, IR_BURNER_CAN_FLAME_SENSE,
                IR_BURNER_UART_FLAME_SENSE -> ValveType.IR

            else -> null
        }
    }

    fun isIrValve(): Boolean = getValveType() == ValveType.IR

    companion object {
        /**
         * Scans values() in order, so an unlisted code such as 0x0F returns UNKNOWN, never null.
         */
        fun fromCode(value: Byte) = values().firstOrNull { it.code == value } ?: UNKNOWN
    }

}
