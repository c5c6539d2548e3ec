/*
 * Models an appliance's assembly configuration as a tree of protobuf messages for
 * kotlinx.serialization's ProtoBuf format. The top record holds identity strings, an optional
 * timestamp, enum-coded region, model and color, and repeated nested messages for heaters, nodes
 * and offset points. Heaters nest a fuel supply, fuel consumers with their controllers, and
 * convection fans, while nodes nest communication stacks and features. Every property has a
 * default, so a field missing from the input decodes to that default, and each of the nine enums
 * has a zero entry that serves as its unset value. The ProtoNumber values, not declaration order,
 * fix the wire layout, so encoders and decoders must agree on them.
 */
package com.syrerex.appliance

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import kotlinx.serialization.protobuf.ProtoPacked

/**
 * Field numbers jump from 3 to 5, so no property here uses tag 4. The asmTimestamp is nullable
 * with a null default, so a record without that field decodes with null rather than with a default
 * Timestamp.
 */
@Serializable
data class AssemblyCfgRecord(
    @ProtoNumber(1) val asmTimestamp: Timestamp? = null,
    @ProtoNumber(2) val sku: String = "",
    @ProtoNumber(3) val fullAssemblySerialNumber: String = "",
    @ProtoNumber(5) val modelName: String = "",
    @ProtoNumber(6) val region: Region = Region.REGION_UNKNOWN,
    @ProtoNumber(7) val modelId: ModelId = ModelId.MODEL_ID_UNKNOWN,
    @ProtoNumber(8) val color: ApplianceColor = ApplianceColor.APPLIANCE_COLOR_UNKNOWN,
    @ProtoNumber(9) val heaters: List<HeaterCharacteristic> = emptyList(),
    @ProtoNumber(10) val nodes: List<Node> = emptyList(),
    @ProtoNumber(11) val offsetPoints: List<OffsetPoint> = emptyList()
) {
    /**
     * Entries are written as the varint of their ProtoNumber, not their ordinal; for example ASIA
     * is sent as 8 although its ordinal is 2. Reordering or inserting entries therefore leaves the
     * encoding unchanged, but renumbering one changes what already stored bytes decode to.
     */
    @Serializable
    enum class Region {
        @ProtoNumber(0) REGION_UNKNOWN,
        @ProtoNumber(1) US_CANADA_MEXICO,
        @ProtoNumber(8) ASIA,
        @ProtoNumber(13) JAPAN,
        @ProtoNumber(21) RUSSIA,
        @ProtoNumber(23) SOUTH_KOREA,
        @ProtoNumber(24) AUSTRALIA_NEW_ZEALAND,
        @ProtoNumber(29) ITALY,
        @ProtoNumber(33) POLAND,
        @ProtoNumber(34) NEW_ZEALAND,
        @ProtoNumber(39) BELGIUM_LUXEMBOURG,
        @ProtoNumber(43) MEXICO,
        @ProtoNumber(44) SOUTH_AFRICA,
        @ProtoNumber(47) CZECH_REPUBLIC_SLOVAKIA,
        @ProtoNumber(49) SPAIN_PORTUGAL,
        @ProtoNumber(53) FRANCE,
        @ProtoNumber(61) COLOMBIA,
        @ProtoNumber(64) NETHERLANDS,
        @ProtoNumber(68) NORDIC_COUNTRIES,
        @ProtoNumber(69) DNFLE,
        @ProtoNumber(74) GREAT_BRITAIN_IRELAND,
        @ProtoNumber(75) CENTRAL_EU,
        @ProtoNumber(79) GERMANY_AUSTRIA,
        @ProtoNumber(84) SWEDEN_ICELAND,
        @ProtoNumber(85) MIDDLE_EAST,
        @ProtoNumber(86) CHILE,
        @ProtoNumber(93) ISRAEL,
        @ProtoNumber(94) SWITZERLAND,
        @ProtoNumber(95) SLOVAKIA_POLAND_CZECH_REPUBLIC,
        @ProtoNumber(96) DENMARK,
        @ProtoNumber(97) NETH_PORT_AUST_BELG_FRAN_GER_ITLY_FIN_SWDN_NORW_SPN,
        @ProtoNumber(98) CHINA,
        @ProtoNumber(99) US_CANADA,
        @ProtoNumber(100) COMMON_PLATFORM,
        @ProtoNumber(101) CANADA,
        @ProtoNumber(102) UNITED_STATES
    }

    /**
     * Numbering skips 8 between GREEN_DAY_PELLET_GRILL_34_INCH and SNORKEL, so from there on
     * ordinal and number differ, e.g. WOLVERINE has ordinal 18 but is encoded as 19.
     */
    @Serializable
    enum class ModelId {
        @ProtoNumber(0) MODEL_ID_UNKNOWN,
        @ProtoNumber(1) JOURNEY_PELLET_GRILL_24_INCH,
        @ProtoNumber(2) JOURNEY_PELLET_GRILL_36_INCH,
        @ProtoNumber(3) SMART_VALVE_GRILL_3B_S,
        @ProtoNumber(4) SMART_VALVE_GRILL_4B_S,
        @ProtoNumber(5) SMART_VALVE_GRILL_5B_IR,
        @ProtoNumber(6) GREEN_DAY_PELLET_GRILL_22_INCH,
        @ProtoNumber(7) GREEN_DAY_PELLET_GRILL_34_INCH,
        @ProtoNumber(9) SNORKEL,
        @ProtoNumber(10) LUMIN_COMPACT,
        @ProtoNumber(11) LUMIN_MEDIUM,
        @ProtoNumber(12) MODEL_3,
        @ProtoNumber(13) MODEL_2,
        @ProtoNumber(14) NIRVANA_PELLET_GRILL_24_INCH,
        @ProtoNumber(15) NIRVANA_PELLET_GRILL_36_INCH,
        @ProtoNumber(16) TAKE_5,
        @ProtoNumber(17) FUSION,
        @ProtoNumber(18) FISSION,
        @ProtoNumber(19) WOLVERINE
    }

    /**
     * Numbers here run 0 to 22 without gaps, so ordinal and ProtoNumber coincide, but only the
     * ProtoNumber decides the encoded value.
     */
    @Serializable
    enum class ApplianceColor {
        @ProtoNumber(0) APPLIANCE_COLOR_UNKNOWN,
        @ProtoNumber(1) RED,
        @ProtoNumber(2) BLACK,
        @ProtoNumber(3) BLUE,
        @ProtoNumber(4) DEEP_OCEAN_BLUE,
        @ProtoNumber(5) ORANGE,
        @ProtoNumber(6) COPPER,
        @ProtoNumber(7) GREEN,
        @ProtoNumber(8) STAINLESS_STEEL,
        @ProtoNumber(9) TITANIUM,
        @ProtoNumber(10) IVORY,
        @ProtoNumber(11) SPRING_GREEN,
        @ProtoNumber(12) BURNT_ORANGE,
        @ProtoNumber(13) SMOKE,
        @ProtoNumber(14) SLATE_BLUE,
        @ProtoNumber(15) FOG_GRAY,
        @ProtoNumber(16) CRIMSON,
        @ProtoNumber(17) DINER_GREEN,
        @ProtoNumber(18) HOLLYWOOD_GRAY,
        @ProtoNumber(19) HOT_ROD_YELLOW,
        @ProtoNumber(20) ROCK_N_ROLL_BLUE,
        @ProtoNumber(21) GREY,
        @ProtoNumber(22) MATTE_BLACK
    }

    /**
     * Each list element is written as its own tagged nested message in list order, and absent
     * lists decode as empty. A heater without field 1 decodes with fuel null rather than a default
     * FuelSupply.
     */
    @Serializable
    data class HeaterCharacteristic(
        @ProtoNumber(1) val fuel: FuelSupply? = null,
        @ProtoNumber(2) val consumers: List<FuelConsumer> = emptyList(),
        @ProtoNumber(3) val convectionFans: List<ConvectionFan> = emptyList()
    ) {
        /**
         * Both fields default to their unknown entries, so a supply that names neither a source
         * nor a machine carries no fields at all.
         */
        @Serializable
        data class FuelSupply(
            @ProtoNumber(1) val source: Source = Source.FUEL_TYPE_UNKNOWN,
            @ProtoNumber(2) val refMeasurementMachine: MachineName = MachineName.MACHINE_NAME_UNKNOWN
        ) {
            /**
             * Numbering skips 11 between CHARCOAL and ELECTRIC_100V, so ordinals after CHARCOAL
             * are one lower than their encoded numbers.
             */
            @Serializable
            enum class Source {
                @ProtoNumber(0) FUEL_TYPE_UNKNOWN,
                @ProtoNumber(1) PROPANE_11_IN_WC,
                @ProtoNumber(2) PROPANE_BUTANE_11_65_WC,
                @ProtoNumber(3) PROPANE_BUTANE_14_8_WC,
                @ProtoNumber(4) PROPANE_BUTANE_20_WC,
                @ProtoNumber(5) PROPANE_BUTANE_11_1_WC,
                @ProtoNumber(6) NG_7_WC,
                @ProtoNumber(7) NG_4_5_WC,
                @ProtoNumber(8) NG_4_WC,
                @ProtoNumber(9) PELLET,
                @ProtoNumber(10) CHARCOAL,
                @ProtoNumber(12) ELECTRIC_100V,
                @ProtoNumber(13) ELECTRIC_120V,
                @ProtoNumber(14) ELECTRIC_230V,
                @ProtoNumber(15) ELECTRIC_240V,
                @ProtoNumber(16) CHARCOAL_ELECTRIC
            }
        }

        /**
         * A fan left at CONVECTION_FAN_TYPE_UNKNOWN still occupies a list slot, because the
         * element is written as an empty nested message and the list keeps its length through a
         * round trip.
         */
        @Serializable
        data class ConvectionFan(
            @ProtoNumber(1) val type: Type = Type.CONVECTION_FAN_TYPE_UNKNOWN
        ) {
            @Serializable
            enum class Type {
                @ProtoNumber(0) CONVECTION_FAN_TYPE_UNKNOWN,
                @ProtoNumber(1) ON_OFF,
                @ProtoNumber(2) VARIABLE_SPEED
            }
        }

        /**
         * Pairs which consumer kind this is with the list of controllers that drive it; the
         * controller list follows the same one-message-per-element rule as the heater lists.
         */
        @Serializable
        data class FuelConsumer(
            @ProtoNumber(1) val consumer: Consumer = Consumer.FUEL_CONSUMER_UNKNOWN,
            @ProtoNumber(2) val consumerControllers: List<ConsumerControl> = emptyList()
        ) {
            /**
             * Holds a single reference to a control device by its MachineName; like ConvectionFan,
             * an element with only the default value still counts in the list.
             */
            @Serializable
            data class ConsumerControl(
                @ProtoNumber(1) val refControlDeviceType: MachineName = MachineName.MACHINE_NAME_UNKNOWN
            )

            @Serializable
            enum class Consumer {
                @ProtoNumber(0) FUEL_CONSUMER_UNKNOWN,
                @ProtoNumber(1) MAIN,
                @ProtoNumber(2) SEAR,
                @ProtoNumber(3) SIDE,
                @ProtoNumber(4) IR,
                @ProtoNumber(5) BURN_POT
            }
        }
    }

    /**
     * A node's name, its communication stacks and its features are independent lists, so order
     * within each list is kept but nothing ties a stack to a feature.
     */
    @Serializable
    data class Node(
        @ProtoNumber(1) val name: MachineName = MachineName.MACHINE_NAME_UNKNOWN,
        @ProtoNumber(2) val comms: List<CommunicationStack> = emptyList(),
        @ProtoNumber(3) val features: List<Feature> = emptyList()
    ) {
        /**
         * Because communicatesWith is marked ProtoPacked, its elements are written back to back
         * inside one length-delimited field 3 instead of one tagged field per element.
         */
        @Serializable
        data class CommunicationStack(
            @ProtoNumber(1) val `interface`: Interface = Interface.INTERFACE_UNKNOWN,
            @ProtoNumber(2) val protocol: Protocol = Protocol.PROTOCOL_UNKNOWN,
            @ProtoNumber(3) @ProtoPacked val communicatesWith: List<MachineName> = emptyList()
        ) {
            @Serializable
            enum class Interface {
                @ProtoNumber(0) INTERFACE_UNKNOWN,
                @ProtoNumber(1) USB,
                @ProtoNumber(2) RS_485,
                @ProtoNumber(3) CAN,
                @ProtoNumber(4) UART
            }

            @Serializable
            enum class Protocol {
                @ProtoNumber(0) PROTOCOL_UNKNOWN,
                @ProtoNumber(1) WEBER_UGC_CLI,
                @ProtoNumber(2) WEBER_MODBUS,
                @ProtoNumber(3) WEBER_SGP
            }
        }

        /**
         * Wraps one Item per message, so a node's feature set is a repeated list that may hold
         * duplicates.
         */
        @Serializable
        data class Feature(
            @ProtoNumber(1) val item: Item = Item.ITEM_UNKNOWN
        ) {
            @Serializable
            enum class Item {
                @ProtoNumber(0) ITEM_UNKNOWN,
                @ProtoNumber(1) CAVITY_TC,
                @ProtoNumber(2) FAN,
                @ProtoNumber(3) CONVECTION_FAN,
                @ProtoNumber(4) AUGER_MOTOR,
                @ProtoNumber(5) PROBE_3_SENSOR,
                @ProtoNumber(6) LIGHTING_INDICATOR,
                @ProtoNumber(7) WALL_POWER,
                @ProtoNumber(8) BATTERY_POWERED
            }
        }
    }

    /**
     * Both Ints use plain varint encoding, not zigzag, so an offset of 5 takes one byte while -5
     * takes ten. With defaults of 0, an encoded 0 and an absent field decode to the same value.
     */
    @Serializable
    data class OffsetPoint(
        @ProtoNumber(1) val setPoint: Int = 0,
        @ProtoNumber(2) val offset: Int = 0
    )
}
