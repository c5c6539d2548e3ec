/*
 * Unpairs the appliance's controller; if no repository exists for the id, the call does nothing.
 */
package com.zensaro.companion.appliance.wifi

import com.zensaro.ApplianceRepositories

class ClearNetworkCredentialsAction {
    fun clearNetworkCredentials(applianceId: String) {
        ApplianceRepositories.getRepository(applianceId)?.controller?.unpair()
    }
}
