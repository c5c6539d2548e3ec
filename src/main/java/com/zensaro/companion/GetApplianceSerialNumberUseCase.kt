/*
 * Only stores a GetAppliancePairingAction and declares no methods.
 */
package com.zensaro.companion

import com.zensaro.pairing.GetAppliancePairingAction

class GetApplianceSerialNumberUseCase(private val getAppliancePairingAction: GetAppliancePairingAction)
