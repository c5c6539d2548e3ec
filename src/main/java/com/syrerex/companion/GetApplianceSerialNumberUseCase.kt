/*
 * Use case that holds a GetAppliancePairingAction and declares no functions of its own.
 */
package com.syrerex.companion

import com.syrerex.pairing.GetAppliancePairingAction

class GetApplianceSerialNumberUseCase(private val getAppliancePairingAction: GetAppliancePairingAction)
