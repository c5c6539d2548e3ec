/*
 * Holds one paired appliance's identifiers, model and software versions. Only serialNumber,
 * companionId, bleAddress and isFake are public properties.
 */
package com.zensaro

import com.zensaro.model.ApplianceModel

data class PairedAppliance(
    private val applianceId: String,
    private val name: String,
    private val model: ApplianceModel,
    private val softwareVersion: String,
    val serialNumber: String?,
    val companionId: String,
    val bleAddress: String? = null,
    private val applianceSoftwareVersion: String? = null,
    val isFake: Boolean = false
)
