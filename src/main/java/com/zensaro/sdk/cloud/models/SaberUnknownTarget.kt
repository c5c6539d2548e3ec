/*
 * Declares a SaberCookTarget enum with no constants, so it has no instances.
 */
package com.zensaro.sdk.cloud.models

enum class SaberUnknownTarget : SaberCookTarget {
    ;

    override abstract val slotIndex: Int
}
