/*
 * Wraps ApplianceRepositories.findPairing for one appliance ID, passing its nullable result
 * straight through.
 */
package com.syrerex.pairing

import com.syrerex.ApplianceRepositories
import com.syrerex.AppliancePairing

class GetAppliancePairingAction {

   fun getAppliancePairing(applianceId: String): AppliancePairing? {
      return ApplianceRepositories.findPairing(applianceId)
   }
}
