/*
 * Enumerates burner kinds by byte code and derives each kind's ignitability, IR membership, valve
 * type and the stop count used for intensity scaling.
 */
package com.syrerex.model

enum class BurnerType(val code: Byte) {
    UNKNOWN(0),
    CHARCOAL(1),
    ELECTRIC_BURNER(2),
    GAS_BURNER(3),
    GAS_SEAR_STATION(4),
    GAS_SIDE_BURNER(5),
    GAS_SMOKE_BOX_BURNER(6),
    IR_ROTISSERIE(7),
    PELLET_POT(8),
    GAS_BURNER_CAN_FLAME_SENSE(9),
    GAS_BURNER_UART_FLAME_SENSE(10),
    SEAR_BURNER_CAN_FLAME_SENSE(11),
    SEAR_BURNER_UART_FLAME_SENSE(12),
    IR_BURNER_CAN_FLAME_SENSE(13),
    IR_BURNER_UART_FLAME_SENSE(14),

    ;

    companion object {
        /**
         * Codes with no matching entry decode to UNKNOWN.
         */
        fun fromCode(value: Byte): BurnerType =
            entries.firstOrNull { it.code == value } ?: UNKNOWN
    }

    fun isIr(): Boolean =
        this in setOf(
            IR_ROTISSERIE,
            IR_BURNER_CAN_FLAME_SENSE,
            IR_BURNER_UART_FLAME_SENSE,
        )

    /**
     * Sear, IR, side, smoke-box and UNKNOWN types report false.
     */
    fun isIgnitable(): Boolean {
        return when (this) {
            GAS_BURNER, GAS_BURNER_CAN_FLAME_SENSE, GAS_BURNER_UART_FLAME_SENSE,
            CHARCOAL, ELECTRIC_BURNER, PELLET_POT -> true
            else -> false
        }
    }

    /**
     * Null for kinds with no ValveType mapping; the when lists every entry, so adding a new entry
     * forces a choice here.
     */
    val valveType: ValveType?
        get() {
            return when (this) {
                GAS_BURNER, GAS_BURNER_CAN_FLAME_SENSE, GAS_BURNER_UART_FLAME_SENSE -> ValveType.MAIN
                IR_ROTISSERIE, IR_BURNER_CAN_FLAME_SENSE, IR_BURNER_UART_FLAME_SENSE -> ValveType.IR
                GAS_SEAR_STATION, SEAR_BURNER_CAN_FLAME_SENSE, SEAR_BURNER_UART_FLAME_SENSE -> ValveType.SEAR

                GAS_SIDE_BURNER,
                GAS_SMOKE_BOX_BURNER,
                CHARCOAL,
                ELECTRIC_BURNER,
                PELLET_POT,
                UNKNOWN -> null
            }
        }

    /**
     * Despite its name, this is a stop count: the valve type's stopCount, or MAIN's when valveType
     * is null, as it is for CHARCOAL.
     */
    val valveIndex: Int
        get() = (valveType ?: ValveType.MAIN).stopCount
}
