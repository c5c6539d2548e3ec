package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.NavClass
import com.syrerex.connectivity.WifiSecurityType
import kotlinx.serialization.Serializable
import route.Route

sealed class Screens {

    class Settings {

        object WifiSetup {

            /**
             * Every field travels as a navigation argument, so each field type here must stay
             * serializable.
             */
            @Serializable
            data class EnterWifiPassword(val ssid: String, val id: String, val securityType: WifiSecurityType) :
                Route

            /**
             * Unlike its siblings, this screen carries no arguments.
             */
            @Serializable
            class NetworkHelp : NavClass()

            @Serializable
            data class ConnectedNetwork(val id: String) : Route

            @Serializable
            data class SelectNetwork(val id: String) : Route

            @Serializable
            data class ManualNetworkConnect(val id: String) : Route
        }
    }
}
