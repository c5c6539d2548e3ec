/*
 * Immutable record of a paired appliance, whose bleAddress defaults to null and isFake to false.
 */
package com.syrerex

import com.syrerex.model.ApplianceModel

public data class PairedAppliance(
    public val applianceId: String,
    public val name: String,
    public val model: ApplianceModel,
    public val serialNumber: String?,
    public val companionId: String,
    public val bleAddress: String? = null,
    public val isFake: Boolean = false,
)
