/*
 * Probe target in a numbered slot, identified by serial number and SKU.
 */
package com.syrerex.model

import com.syrerex.util.toUpperCaseRoot

class PortableProbeTarget(
    override val slotIndex: Int,
    val serialNumber: String,
    val sku: String,
) : ProbeTarget {
    /**
     * equals and hashCode use the slot index plus this upper-cased serial, so serials that differ
     * only in letter case match and sku is ignored.
     */
    private val normalizedSerial = serialNumber.toUpperCaseRoot()

    override val description get() = "PortableProbeTarget:$slotIndex"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != PortableProbeTarget::class.java) return false

        other as PortableProbeTarget

        if (slotIndex != other.slotIndex) return false
        if (normalizedSerial != other.normalizedSerial) return false

        return true
    }

    /**
     * Built from the same two fields as equals, so equal targets hash alike.
     */
    override fun hashCode(): Int {
        var result = slotIndex
        result = 31 * result + normalizedSerial.hashCode()
        return result
    }

    override fun toString(): String {
        return "PortableProbeTarget(slotIndex=$slotIndex, serialNumber=$serialNumber, sku=$sku)"
    }
}
