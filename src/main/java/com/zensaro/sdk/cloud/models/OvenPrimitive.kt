/*
 * Oven cooking modes, each tied to a lowercase content id, such as "air_fry" for AIR_FRY.
 */
package com.zensaro.sdk.cloud.models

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

    companion object
}
