/*
 * Declares the app's navigation destinations as serializable objects under one sealed parent, so
 * each screen is a type that kotlinx.serialization can encode as a route. Only Timer carries
 * arguments, and it implements Destination instead of extending Screens.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.Tab
import com.syrerex.connect.R
import kotlinx.serialization.Serializable
import navigation.Destination

// Serializable navigation destinations.
sealed class Screens {
    /**
     * A data object has no properties, so it serializes with no arguments, and every reference to
     * it is the same instance.
     */
    @Serializable
    data object Login : Screens()

    @Serializable
    data object Register : Screens()

    @Serializable
    data object ForgotPassword1 : Screens()

    @Serializable
    data object ForgotPassword2 : Screens()

    @Serializable
    data object ForgotPassword3 : Screens()

    @Serializable
    data object SubscriptionSwitch : Screens()

    /**
     * Both id and probeSlotIndex are serialized, so navigating here needs both; two Timers with
     * equal values compare equal.
     */
    @Serializable
    data class Timer(val id: String, val probeSlotIndex: Int) : Destination


    @Serializable
    data object DeviceSettings : Screens()

    @Serializable
    data object Notifications : Screens()

    @Serializable
    data object Log : Screens()



    @Serializable
    data object About : Screens()

    @Serializable
    data object PrivacyPolicy : Screens()

    @Serializable
    data object AppSettings : Screens()

    @Serializable
    data object DeviceSelection : Screens()

    @Serializable
    data object ProbeDetails : Screens()

    @Serializable
    data object ProbePing : Screens()

    @Serializable
    data object ProbeDebugShortcut : Screens()

    @Serializable
    data object ProbeDebug : Screens()


    @Serializable
    data object SendFeedback : Screens()

    @Serializable
    data object Terms : Screens()

    @Serializable
    data object DeleteAccount : Screens()

    @Serializable
    data object WiFiDetails : Screens()

    @Serializable
    data object ProbeProbing : Screens()

    @Serializable
    data object InAppDfuAvailable : Screens()

    /**
     * Adding an object to this sealed class makes any exhaustive when over Screens without an else
     * branch fail to compile until the new case is handled.
     */
    @Serializable
    data object ClientID : Screens()
}
