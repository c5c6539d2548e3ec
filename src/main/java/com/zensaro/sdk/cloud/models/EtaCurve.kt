/*
 * Gives each ETA curve a one-byte code from 0x00 to 0x0F; NONE, code 0x00, is GalaxyProgram's
 * default curve.
 */
package com.zensaro.sdk.cloud.models

enum class EtaCurve(val value: Byte) {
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
    FISH_WHOLE(0x0F);
    companion object
}
