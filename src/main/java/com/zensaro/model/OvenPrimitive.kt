/*
 * Lists oven cooking modes keyed by content-id strings. fromContentId needs an exact,
 * case-sensitive match and returns null for an unknown id.
 */
package com.zensaro.model

enum class OvenPrimitive(val contentId: String) {
    AIR_FRY("air_fry"),
    BAKE("bake"),
    BROIL("broil"),
    DEHYDRATE("dehydrate"),
    PROOF("proof"),
    REHEAT("reheat"),
    ROAST("roast"),
    SLOW_COOK("slow_cook"),
    TOAST("toast"),
    WARM("warm");

    companion object {
        fun fromContentId(contentId: String): OvenPrimitive? {
            return entries.firstOrNull { it.contentId == contentId }
        }
    }
}
