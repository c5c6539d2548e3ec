/*
 * Holds what the probe-linking list shows for one device: its id, name, connectivity, serial, SKU,
 * image and the latest linking result. isFailed sorts every linking result into failed or not
 * failed. equals, hashCode and toString all cover the same seven constructor properties, so
 * instances compare and print by value.
 */
package com.syrerex.companion.app.ui.appliances.probes

import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceConnectivity

class DisplayableLinkableDevice(
    val id: String,
    val bestDisplayName: String? = null,
    val overallConnectivity: ApplianceConnectivity = ApplianceConnectivity.OFFLINE,
    val serialNumber: String? = null,
    val productSKU: String? = null,
    val smallImageUrl: String? = null,
    val linkingResult: LinkingResult = LinkingResult.UNKNOWN
) {
    val isFailed: Boolean
        get() {
            // This when has no else branch, so a new LinkingResult subtype will not compile until
            // it is placed in one of the two groups.
            return when(linkingResult) {
                is LinkingResult.InProgress,
                LinkingResult.UNKNOWN,
                is LinkingResult.LinkSuccess,
                is LinkingResult.UnlinkSuccess -> {
                    // In-progress, unknown and both success outcomes count as not failed, so a
                    // linked or idle device is never flagged.
                    false
                }

                is LinkingResult.InternalError,
                is LinkingResult.MaxLinkagesExceeded,
                LinkingResult.NotSupported,
                is LinkingResult.SendFailed,
                is LinkingResult.TimeOutError,
                is LinkingResult.UnsupportedProbeModel -> {
                    // Every error, timeout, send failure or unsupported outcome counts as failed.
                    true
                }
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DisplayableLinkableDevice) return false

        // Compares each constructor property in turn; keep this list in step with hashCode so that
        // equal devices always share a hash.
        if (id != other.id) return false
        if (bestDisplayName != other.bestDisplayName) return false
        if (overallConnectivity != other.overallConnectivity) return false
        if (serialNumber != other.serialNumber) return false
        if (productSKU != other.productSKU) return false
        if (smallImageUrl != other.smallImageUrl) return false
        if (linkingResult != other.linkingResult) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the properties in the same order as equals with a multiplier of 31; a null
        // nullable field adds 0 instead of throwing.
        var result = id.hashCode()
        result = 31 * result + (bestDisplayName?.hashCode() ?: 0)
        result = 31 * result + overallConnectivity.hashCode()
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + (productSKU?.hashCode() ?: 0)
        result = 31 * result + (smallImageUrl?.hashCode() ?: 0)
        result = 31 * result + linkingResult.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayableLinkableDevice(" +
                "id=$id, " +
                "bestDisplayName=$bestDisplayName, " +
                "overallConnectivity=$overallConnectivity, " +
                "serialNumber=$serialNumber, " +
                "productSKU=$productSKU, " +
                "smallImageUrl=$smallImageUrl, " +
                "linkingResult=$linkingResult" +
                ")"
    }
}
