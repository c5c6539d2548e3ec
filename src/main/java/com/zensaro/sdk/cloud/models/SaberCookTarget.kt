/*
 * Adds to CookTarget the slot index that the Saber target enums carry and are looked up by.
 */
package com.zensaro.sdk.cloud.models

interface SaberCookTarget : CookTarget {
    val slotIndex: Int
}
