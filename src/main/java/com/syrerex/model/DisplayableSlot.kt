/*
 * Common contract for anything shown in a numbered slot.
 */
package com.syrerex.model

interface DisplayableSlot {
    val slotNumber: Int
}
