/*
 * Lists the machine kinds that a serialized message can name, each tied to a fixed protobuf
 * number. The encoded value comes from that number, so entries can be reordered or renamed without
 * changing what encoded data means.
 */
package com.syrerex.appliance

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
enum class MachineName {
    /**
     * The unknown entry holds number 0. A new entry needs an unused number, because reusing one
     * would make older encoded data decode as a different machine.
     */
    @ProtoNumber(0)
    MACHINE_NAME_UNKNOWN,

    @ProtoNumber(1)
    WEBER_UGC_2023_1,

    @ProtoNumber(2)
    WEBER_UGC_2023_2,

    @ProtoNumber(3)
    WEBER_PROBE_HUB_2023_1,

    @ProtoNumber(4)
    WEBER_FUEL_GAUGE_2023_1,

    @ProtoNumber(5)
    WEBER_SMART_BUTTON_ADMIN_2023_1,

    @ProtoNumber(6)
    NCIT_GLOBAL_TANK_SCALE_2023_1,

    @ProtoNumber(7)
    COPRECI_SMART_VALVE_CONTROLLER_2023_1,

    @ProtoNumber(8)
    WEBER_LUMIN_GC_2024_1,

    @ProtoNumber(9)
    WEBER_GREEN_DAY_GC_2024_1,

    @ProtoNumber(10)
    WEBER_SNORKEL_GC_2024_1,

    @ProtoNumber(11)
    WEBER_MODEL_3_GC_2024_1,

    @ProtoNumber(12)
    WEBER_MODEL_2_GC_2024_1,

    @ProtoNumber(13)
    WEBER_TAKE_5_GC_2025_1,

    @ProtoNumber(14)
    WEBER_GOLDEN_DOLLAR_1,
}
