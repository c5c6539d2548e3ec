/*
 * Declares the app's navigation destinations as serializable classes and objects, each extending
 * NavClass, so kotlinx.serialization can encode a destination's constructor properties. Screens,
 * Authentication, Onboarding and Settings only group related destinations by nesting. Destinations
 * with arguments are classes, and argument-free screens are data objects.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.common.ui.navigation.NavClass
import destination.Destination
import kotlinx.serialization.Serializable

/**
 * No type here extends Screens itself, so Screens only serves as a namespace and is never a
 * destination.
 */
sealed class Screens {
    @Serializable
    data class GrillDetails(val id: String, val isPreview: Boolean = false) : NavClass()

    @Serializable
    data class AccountDetails(val isSignOutFlow: Boolean) : NavClass()

    @Serializable
    data class ManageAccount(val isSignOutFlow: Boolean) : NavClass()

    @Serializable
    data object DeleteAccount : NavClass()

    /**
     * The nested objects extend NavClass rather than Authentication, so they are not subtypes of
     * it, and a when over Authentication will not match them.
     */
    sealed class Authentication : NavClass() {
        @Serializable
        data object Route : NavClass()

        @Serializable
        data object LoginGraph : NavClass()

        @Serializable
        data object CreateAccount : NavClass()

        @Serializable
        data object Profile : NavClass()

        @Serializable
        data object EmailVerification : NavClass()
    }

    sealed class Onboarding : NavClass() {
        /**
         * Intro carries forceOnboarding as a required argument with no default, so every caller
         * must choose it.
         */
        @Serializable
        class Intro(val forceOnboarding: Boolean) : NavClass()

        @Serializable
        class Temperature(val botId: String) : NavClass()

        @Serializable
        class TemperaturePortrait(val botId: String) : NavClass()

        @Serializable
        class Timer(val botId: String) : NavClass()

        @Serializable
        class TimerPortrait(val botId: String) : NavClass()

        @Serializable
        class IllustratedTest(
            val brand: Brand,
            val series: Series,
            val frameworkVersion: FrameworkVersion
        ) : NavClass()

        @Serializable
        class IllustratedTestPortrait(
            val brand: Brand,
            val series: Series,
            val frameworkVersion: FrameworkVersion
        ) : NavClass()

        @Serializable
        data object PairEnableBluetoothPermission : NavClass()

        @Serializable
        data object PairEnableBluetoothSettings : NavClass()

        @Serializable
        data object PairEnableBluetoothMessage : NavClass()

        @Serializable
        data object PairEnableBluetoothForever : NavClass()

        @Serializable
        data object PairEnableLocationPermission : NavClass()

        @Serializable
        data object PairEnableLocationSettings : NavClass()

        @Serializable
        data object PairEnableLocationMessage : NavClass()

        @Serializable
        data object PairConnecting : NavClass()

        /**
         * Several pairing destinations declare isOnboarding, so each screen receives that flag as
         * its own argument rather than from shared state.
         */
        @Serializable
        class PairConnected(val type: ConnectedType, val isOnboarding: Boolean) : NavClass()

        @Serializable
        class PairName(val id: String, val connectionType: String, val isOnboarding: Boolean) :
            NavClass()

        @Serializable
        class JoinWiFi(val id: String, val connectionType: String) : NavClass()

        /**
         * Pair accepts a null id, and PairProbe below defaults its id to null, so both can be
         * opened without one.
         */
        @Serializable
        class Pair(val id: String?) : NavClass()

        @Serializable
        class PairTemperature(val botId: String, val isOnboarding: Boolean) : NavClass()

        @Serializable
        class PairTimer(val botId: String, val isOnboarding: Boolean) : NavClass()

        @Serializable
        class PairProbe(val id: String? = null) : NavClass()

        /**
         * Only type, remoteId and isOnboarding must be given; friendlyName and stage default to
         * null.
         */
        @Serializable
        class PairFinish(
            val type: ConnectedType,
            val remoteId: String,
            val friendlyName: String? = null,
            val stage: SettingsStage? = null,
            val isOnboarding: Boolean
        ) : NavClass()

        @Serializable
        data object ESIMScanInstructions : NavClass()

        @Serializable
        class ESIM(
            val remoteId: String,
            val isOnboarding: Boolean
        ) : NavClass()

        @Serializable
        data object ESIMLoading : NavClass()
    }

    @Serializable
    data object Home : NavClass()

    /**
     * Settings is neither NavClass nor Serializable, and its remoteId is separate from Restock's
     * own, so Settings.Restock can be built without a Settings instance.
     */
    class Settings(val remoteId: String) {

        /**
         * sandboxArgs is optional and null unless supplied.
         */
        @Serializable
        data class Restock(val remoteId: String, val sandboxArgs: String? = null) : NavClass()





    }
}
