/*
 * Enumerates ETA curve codes and turns a byte back into its curve. fromCode scans the entries and
 * falls back to NONE, while fromCodeOrNull looks up a prebuilt map and returns null for unknown
 * codes.
 */
package com.syrerex.model

enum class EtaCurve(val code: Byte) {
    NONE(0x00),
    STEAK_NY(0x01),
    RIB_ROAST(0x02),
    PORK_LOIN(0x03),
    PORK_SHOULDER(0x04),
    CHICKEN_WHOLE(0x05),
    BRISKET(0x06),
    TURKEY_WHOLE(0x07),
    CHICKEN_BREAST(0x08),
    FISH_FILLET(0x09),
    TESTFOOD(0x0A),
    STEAK_2IN(0x0B),
    STEAK_RIBEYE(0x0C),
    BRISKET_WHOLE(0x0D),
    PORK_CHOP(0x0E),
    FISH_WHOLE(0x0F),
    LAMB_CHOP(0x10),
    LAMB_RACK(0x11),
    DUCK_WHOLE(0x12),
    SWORDFISH(0x13),
    TURKEY_BREAST(0x14),
    UNIVERSAL(0x15);

    companion object {
        fun fromCode(code: Byte): EtaCurve =
            entries.firstOrNull { code == it.code } ?: NONE

        fun fromCodeOrNull(value: Byte): EtaCurve? = byCodeMap[value]

        /**
         * Built once when the companion initializes. Codes are unique, so associateBy loses no
         * entry.
         */
        val byCodeMap: Map<Byte, EtaCurve> = entries.associateBy { it.code }
    }
}
