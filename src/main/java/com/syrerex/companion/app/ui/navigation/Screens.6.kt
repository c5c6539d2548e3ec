package com.syrerex.companion.app.ui.navigation

import com.syrerex.connectivity.WifiSecurityType
import kotlinx.serialization.Serializable
import p8.p_2

sealed class Screens {

    class Onboarding {

        object WifiSetup {
            @Serializable
            data class SelectNetwork(val id: String) : p_2

            /**
             * Carries the chosen network's ssid and security type as well as the id.
             */
            @Serializable
            data class EnterWifiPassword(
                val ssid: String,
                val id: String,
                val securityType: WifiSecurityType,
            ) : p_2

            @Serializable
            data class ManualNetworkConnect(val id: String) : p_2

            @Serializable
            data class ConnectedNetwork(val id: String) : p_2
        }
    }

}
