/*
 * Identifies ETA curves by a byte value and resolves them from a byte or a name, with NONE as the
 * fallback for both.
 */
package com.zensaro.model

import java.util.Locale

enum class EtaCurve(val value: Byte) {
    NONE(0),
    STEAK_NY(1),
    RIB_ROAST(2),
    PORK_LOIN(3),
    PORK_SHOULDER(4),
    CHICKEN_WHOLE(5),
    BRISKET(6),
    TURKEY_WHOLE(7),
    CHICKEN_BREAST(8),
    FISH_FILLET(9),
    TESTFOOD(10),
    STEAK_2IN(11),
    STEAK_RIBEYE(12),
    BRISKET_WHOLE(13),
    PORK_CHOP(14),
    FISH_WHOLE(15);

    companion object {
        fun fromValue(b: Byte): EtaCurve = values().firstOrNull { b == it.value } ?: NONE

        fun fromName(json: String?) = json?.run {
            // Upper-casing with Locale.ROOT makes the match case-insensitive independent of device
            // locale, so "brisket_whole" yields BRISKET_WHOLE; a null or unknown name yields NONE.
            val name = toUpperCase(Locale.ROOT)
            values().firstOrNull { name == it.toString() }
        } ?: NONE
    }
}
