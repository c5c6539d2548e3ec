/*
 * Declares the app's navigation destinations as kotlinx.serialization classes. Each constructor's
 * properties are the arguments that destination carries, such as a grill id or a grill and probe
 * id pair. Nested sealed classes such as GrillSettings and SmokeSettings only group names: their
 * members extend NavClass, not the enclosing class. The two screen classes at the end wrap a
 * NoConnectionAvailable destination with extra setup data.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.NavClass
import com.syrerex.weberid.EntrySource
import kotlinx.serialization.Serializable
import screen.Screen

/**
 * Acts as a namespace; none of the nested classes extends Screens, so none of them is a Screens
 * value.
 */
sealed class Screens {

    /**
     * BottomNavGraph and MainTabs take no arguments and implement nothing, so they hold no state
     * and differ only by type.
     */
    @Serializable
    class BottomNavGraph

    @Serializable
    class MainTabs

    /**
     * As a data object, Grills has a single instance, so every reference to this destination is
     * the same value.
     */
    @Serializable
    data object Grills : BaseNav

    /**
     * connected defaults to false, the opposite of GrillOverview, so NoConnectionAvailable(id)
     * yields the disconnected state.
     */
    @Serializable
    internal class NoConnectionAvailable(
        val id: String,
        val connected: Boolean = false,
    ) : BaseNav, Screen

    /** Grill **/
    sealed class GrillSettings {
        /**
         * connected defaults to true, so GrillOverview(id) means connected unless false is passed.
         */
        @Serializable
        internal class GrillOverview(
            val id: String,
            val connected: Boolean = true,
        ) : NavClass()

        @Serializable
        data class GrillConnection(val id: String) : NavClass()

        @Serializable
        data class Temperatures(val id: String) : NavClass()

        @Serializable
        class TemperatureUnit(val id: String) : NavClass()

        @Serializable
        data class GrillProbes(val id: String) : NavClass()

        /**
         * The probe destinations need both grillId and probeId, and neither has a default.
         */
        @Serializable
        data class ProbeSettings(
            val grillId: String,
            val probeId: String,
        ) : NavClass()

        @Serializable
        data class ProbeRename(
            val grillId: String,
            val probeId: String,
        ) : NavClass()

        @Serializable
        data class ProbeSensorType(
            val grillId: String,
            val probeId: String,
        ) : NavClass()

        @Serializable
        data class ProbeCalibrate(
            val grillId: String,
            val probeId: String,
        ) : NavClass()

        @Serializable
        class Ambient(val id: String) : NavClass()

        @Serializable
        data class PowerSettings(val id: String) : NavClass()

        @Serializable
        data class GrillLightSettings(val id: String) : NavClass()

        @Serializable
        data class FanSpeed(val id: String) : NavClass()

        @Serializable
        data class GrillOrientation(val id: String) : NavClass()

        @Serializable
        data class TimeSync(val id: String) : NavClass()

        @Serializable
        data class GrillConfigInfo(val id: String) : NavClass()

        @Serializable
        data class GrillSecurity(val id: String) : NavClass()

        /**
         * These routes record the EntrySource they were entered from, besides the grill id and
         * serial number. EntrySource must itself be serializable for this class to compile.
         */
        @Serializable
        data class GrillUpgradeSubscription(
            val id: String,
            val serialNumber: String,
            val sourceFlow: EntrySource,
        ) : NavClass()

        @Serializable
        data class GrillRemoteAccess(
            val id: String,
            val serialNumber: String,
            val sourceFlow: EntrySource,
        ) : NavClass()

        @Serializable
        data class GrillRemoteAccessActive(
            val id: String,
            val serialNumber: String,
            val sourceFlow: EntrySource,
        ) : NavClass()

        @Serializable
        data class FlexGrillAccessDenied(val serialNumber: String) : NavClass()

        /**
         * id is nullable and defaults to null, so GrillLedSettings() is valid without a grill id.
         */
        @Serializable
        data class GrillLedSettings(val id: String? = null) : NavClass()

        /**
         * editedLed has no default and must always be given, while id may still be null.
         */
        @Serializable
        data class GrillLedEditor(
            val id: String? = null,
            val editedLed: EditedLed,
        ) : NavClass()
    }

    /** Smoke System **/
    sealed class SmokeSettings {
        @Serializable
        data class SmokeSystem(val id: String) : NavClass()

        @Serializable
        data class SmokeSystemDetail(val id: String) : NavClass()

        @Serializable
        data class SmokeSystemSetupDevice(
            val id: String,
            val mode: SetupDeviceMode,
        ) : NavClass()

        @Serializable
        data class SmokeSystemTypeChoice(val id: String) : NavClass()

        @Serializable
        data class SmokeSystemTypeEdit(val id: String) : NavClass()

        @Serializable
        data class SmokeSystemSensorsAndProbes(val id: String) : NavClass()

        /**
         * Keyed by the smoke system id plus the probe's MAC id rather than by a single id.
         */
        @Serializable
        data class SmokeSystemProbeStats(
            val smokeSystemId: String,
            val probeMacId: String,
        ) : NavClass()

        @Serializable
        data class SmokeSystemSensorProbeAssignment(
            val id: String,
            val deviceId: String,
        ) : NavClass()

        @Serializable
        data class SmokeSystemSensorAssignment(
            val id: String,
            val sensorMacId: String,
        ) : NavClass()

        @Serializable
        data class SmokeSystemFeatures(val id: String) : NavClass()
    }

    /** Supported Accessories **/
    sealed class SupportedAccessories {
        @Serializable
        data class AccessoryDetail(val boothID: String, val productSerialNumber: String, val sourceFlow: EntrySource) : NavClass()

        /**
         * Takes the same arguments as AccessoryDetail, except that productSerialNumber may be null
         * here.
         */
        @Serializable
        data class AccessoryManual(val boothID: String, val productSerialNumber: String?, val sourceFlow: EntrySource) : NavClass()
    }

    /** Settings **/
    class Settings {




    }

}

internal data class NoConnectionWifiSetupScreen(
    val noConnectionAvailable: Screens.NoConnectionAvailable,
    val supportedWifiSecurity: SupportedWifiSecurity,
) : Screen

/**
 * Holds only the NoConnectionAvailable destination, with no Wi-Fi security value.
 */
internal data class NoConnectionFlexSetupWifiScreen(
    val noConnectionAvailable: Screens.NoConnectionAvailable,
) : Screen
