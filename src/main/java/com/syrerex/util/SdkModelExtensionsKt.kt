/*
 * Converts ApplianceController types into the app's model types and looks up items inside a
 * CookProgram. Every mapper but toFuelPercent is an exhaustive when with no else, so a new source
 * constant stops compiling until it gets a branch. The lookup helpers scan lists in order and take
 * the first match.
 */
package com.syrerex.util

import com.syrerex.ApplianceController
import com.syrerex.OtaStatus
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.ApplianceSensor
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookProgram
import com.syrerex.model.FuelPercent
import com.syrerex.model.TemperatureSpec
import com.syrerex.model.WifiConnectionStatus

/**
 * Gathers the trigger of each parameter, followed by the step's own trigger list; a null step
 * trigger adds nothing.
 */
fun CookProgram.Plan.Step.collectStepInputs(): List<CookProgram.Trigger> {
    return params.values.map { it.trigger } + trigger?.triggers.orEmpty()
}

/**
 * Returns the spec whose id equals id; when id is null or nothing matches, it falls back to the
 * first spec, so an empty list throws NoSuchElementException.
 */
fun List<TemperatureSpec>.findTemperatureSpec(id: Int?): TemperatureSpec {
    return find { id != null && it.id == id } ?: first()
}

/**
 * Compares planId with each plan's version field and returns null when none matches.
 */
fun CookProgram.findPlanById(planId: UInt): CookProgram.Plan? {
    return plans.find { it.version == planId }
}

/**
 * Scans plans in order and returns the first step with the id, so if two plans share an id the
 * earlier plan wins; null if none has it.
 */
fun CookProgram.findStepById(stepId: Int): CookProgram.Plan.Step? {
    for (plan in plans) {
        val step = plan.steps.find { it.id == stepId }
        if (step != null) return step
    }
    return null
}

/**
 * PENDING becomes CONNECTING and DISCONNECTED becomes OFFLINE.
 */
fun ApplianceController.ConnectionState.toApplianceConnectivity(): ApplianceConnectivity {
    return when (this) {
        ApplianceController.ConnectionState.PENDING -> ApplianceConnectivity.CONNECTING
        ApplianceController.ConnectionState.CONNECTED -> ApplianceConnectivity.CONNECTED
        ApplianceController.ConnectionState.DISCONNECTED -> ApplianceConnectivity.OFFLINE
    }
}

/**
 * Probes become temperature sensors and LOW_FUEL_SENSOR becomes LOW_FUEL; the rest keep their
 * names.
 */
fun ApplianceController.SensorInterface.toApplianceSensor(): ApplianceSensor {
    return when (this) {
        ApplianceController.SensorInterface.CAVITY_PROBE -> ApplianceSensor.CAVITY_TEMPERATURE
        ApplianceController.SensorInterface.US_TANK_SCALE -> ApplianceSensor.US_TANK_SCALE
        ApplianceController.SensorInterface.GLOBAL_TANK_SCALE -> ApplianceSensor.GLOBAL_TANK_SCALE
        ApplianceController.SensorInterface.HOPPER_LEVEL -> ApplianceSensor.HOPPER_LEVEL
        ApplianceController.SensorInterface.BATTERY_LEVEL -> ApplianceSensor.BATTERY_LEVEL
        ApplianceController.SensorInterface.WALL_POWER -> ApplianceSensor.WALL_POWER
        ApplianceController.SensorInterface.DOOR_SWITCH -> ApplianceSensor.DOOR_SWITCH
        ApplianceController.SensorInterface.SECONDARY_CAVITY_PROBE -> ApplianceSensor.SECONDARY_CAVITY_TEMPERATURE
        ApplianceController.SensorInterface.FLAME_SENSE -> ApplianceSensor.FLAME_SENSE
        ApplianceController.SensorInterface.LOW_FUEL_SENSOR -> ApplianceSensor.LOW_FUEL
    }
}

/**
 * Each cloud status maps to the model constant of the same name.
 */
fun ApplianceController.CloudConnectionStatus.toCloudConnStatus(): CloudConnStatus {
    return when (this) {
        ApplianceController.CloudConnectionStatus.CONNECTED -> CloudConnStatus.CONNECTED
        ApplianceController.CloudConnectionStatus.UNKNOWN -> CloudConnStatus.UNKNOWN
        ApplianceController.CloudConnectionStatus.DISCONNECTED -> CloudConnStatus.DISCONNECTED
        ApplianceController.CloudConnectionStatus.CONNECTING -> CloudConnStatus.CONNECTING
    }
}

/**
 * Only UNKNOWN maps to FuelPercent.Unknown; any other level, including ones added later, is
 * wrapped unchanged in Approximate.
 */
fun ApplianceController.FuelLevel.toFuelPercent(): FuelPercent {
    return when (this) {
        ApplianceController.FuelLevel.UNKNOWN -> FuelPercent.Unknown
        else -> FuelPercent.Approximate(this)
    }
}

/**
 * Maps each Wi-Fi status to the same-named model constant, with one exception below.
 */
fun ApplianceController.WifiConnectionStatus.toWifiConnectionStatus(): WifiConnectionStatus {
    return when (this) {
        ApplianceController.WifiConnectionStatus.NETWORK_NOT_FOUND -> WifiConnectionStatus.NETWORK_NOT_FOUND
        ApplianceController.WifiConnectionStatus.UNKNOWN -> WifiConnectionStatus.UNKNOWN
        ApplianceController.WifiConnectionStatus.CONNECTING -> WifiConnectionStatus.CONNECTING
        ApplianceController.WifiConnectionStatus.CONNECTED -> WifiConnectionStatus.CONNECTED
        ApplianceController.WifiConnectionStatus.INVALID_PASSWORD -> WifiConnectionStatus.INVALID_PASSWORD
        ApplianceController.WifiConnectionStatus.UNSUPPORTED_NETWORK_TYPE -> WifiConnectionStatus.UNSUPPORTED_NETWORK_TYPE
        ApplianceController.WifiConnectionStatus.TIMED_OUT -> WifiConnectionStatus.TIMED_OUT
        ApplianceController.WifiConnectionStatus.DISABLED -> WifiConnectionStatus.DISABLED
        ApplianceController.WifiConnectionStatus.INVALID_PASSWORD_FORMAT -> WifiConnectionStatus.INVALID_PASSWORD_FORMAT
        // Idle-but-not-connected is folded into UNKNOWN, so callers cannot tell the two apart.
        ApplianceController.WifiConnectionStatus.IDLE_NOT_CONNECTED -> WifiConnectionStatus.UNKNOWN
    }
}

/**
 * Returns a reason only for failure states and OTA_ENGINE_BUSY, each mapped to the same-named
 * Reason. Progress, idle and success states return null, so a non-null result means the update hit
 * an error.
 */
fun ApplianceController.OtaUpdateStatus.toOtaErrorReason(): OtaStatus.Error.Reason? {
    return when (this) {
        ApplianceController.OtaUpdateStatus.UNKNOWN -> null
        ApplianceController.OtaUpdateStatus.UP_TO_DATE -> null
        ApplianceController.OtaUpdateStatus.UPDATE_AVAILABLE -> null
        ApplianceController.OtaUpdateStatus.UPDATE_FAILED_NETWORK_CONNECTION_ERROR -> OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR
        ApplianceController.OtaUpdateStatus.UPDATE_FAILED_MESSAGE_PARSING -> OtaStatus.Error.Reason.UPDATE_FAILED_MESSAGE_PARSING
        ApplianceController.OtaUpdateStatus.UPDATE_DOWNLOADED -> null
        ApplianceController.OtaUpdateStatus.UPDATE_FAILED_OTA_ENGINE_STATE -> OtaStatus.Error.Reason.UPDATE_FAILED_OTA_ENGINE_STATE
        ApplianceController.OtaUpdateStatus.UPDATE_FAILED_OTA_INTEGRITY_ERROR -> OtaStatus.Error.Reason.UPDATE_FAILED_OTA_INTEGRITY_ERROR
        ApplianceController.OtaUpdateStatus.UPDATE_FAILED_OTA_MANAGER_STATE -> OtaStatus.Error.Reason.UPDATE_FAILED_OTA_MANAGER_STATE
        ApplianceController.OtaUpdateStatus.CHECKING_FOR_UPDATES -> null
        ApplianceController.OtaUpdateStatus.DOWNLOAD_IN_PROGRESS -> null
        ApplianceController.OtaUpdateStatus.OTA_ENGINE_BUSY -> OtaStatus.Error.Reason.OTA_ENGINE_BUSY
        ApplianceController.OtaUpdateStatus.APPLYING_UPDATE -> null
        ApplianceController.OtaUpdateStatus.AWAITING_RESTART -> null
        ApplianceController.OtaUpdateStatus.RESTARTING -> null
        ApplianceController.OtaUpdateStatus.UPDATE_FAILED_LOGIN -> OtaStatus.Error.Reason.UPDATE_FAILED_LOGIN
        ApplianceController.OtaUpdateStatus.UPDATE_FAILED_LIST -> OtaStatus.Error.Reason.UPDATE_FAILED_LIST
        // These download, availability and start stages share one branch and, like the other
        // non-failure states, give null.
        ApplianceController.OtaUpdateStatus.NONE_AVAILABLE,
        ApplianceController.OtaUpdateStatus.WIFI_UPDATE_AVAILABLE,
        ApplianceController.OtaUpdateStatus.OTA_UPDATE_FILE_SERVER_CONNECT,
        ApplianceController.OtaUpdateStatus.OTA_DOWNLOADING_SETUP_DATA,
        ApplianceController.OtaUpdateStatus.OTA_DOWNLOADING_FILE_SYSTEM,
        ApplianceController.OtaUpdateStatus.OTA_DOWNLOADING_APPLIANCE_IMAGE,
        ApplianceController.OtaUpdateStatus.OTA_DOWNLOAD_COMPLETE,
        ApplianceController.OtaUpdateStatus.OTA_STARTING_AUTOMATIC_UPDATE -> null
    }
}
