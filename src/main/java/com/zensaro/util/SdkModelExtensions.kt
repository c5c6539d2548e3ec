/*
 * Converts the appliance controller's status and sensor values into the app's model types, and
 * searches CookProgram plans and steps by id. Each conversion is a when with no else branch used
 * as an expression, so a new source constant fails compilation until it is mapped here. The
 * requirement helpers pass step triggers through a caller-supplied function and collect the
 * results into insertion-ordered sets without duplicates.
 */
package com.zensaro.util

import com.zensaro.ApplianceController
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.ApplianceSensor
import com.zensaro.model.CloudConnStatus
import com.zensaro.model.CookProgram
import com.zensaro.model.FuelIndicator
import com.zensaro.model.WifiConnectionStatus

/**
 * Returns the triggers of this step's prompts, followed by the step's own triggers.
 */
val CookProgram.Plan.Step.stepPromptsWithTriggers get() =
    (settings.values.map(CookProgram.Prompt::trigger) + trigger?.triggers.orEmpty())

/**
 * Searches stepCounts and returns the first plan with the given id, or null if none matches.
 */
fun CookProgram.findPlanById(planId: Int) = stepCounts.find { it.id == planId }
/**
 * Flattens the steps of all plans in plan order, so a step id used twice resolves to the earliest
 * step; returns null if the id is absent.
 */
fun CookProgram.findStepById(stepId: Int) = stepCounts.flatMap(CookProgram.Plan::steps).find { it.id == stepId }

/**
 * PENDING is reported as CONNECTING and DISCONNECTED as OFFLINE.
 */
fun ApplianceController.ConnectionState.toApplianceConnectivity() = when (this) {
    ApplianceController.ConnectionState.PENDING -> ApplianceConnectivity.CONNECTING
    ApplianceController.ConnectionState.CONNECTED -> ApplianceConnectivity.CONNECTED
    ApplianceController.ConnectionState.DISCONNECTED -> ApplianceConnectivity.OFFLINE
}

/**
 * Both cavity probes map to temperature sensors and LOW_FUEL_SENSOR maps to LOW_FUEL; the other
 * sensors keep their names.
 */
fun ApplianceController.SensorInterface.toApplianceSensor() = when(this) {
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

fun ApplianceController.CloudConnectionStatus.toCloudConnStatus() = when(this) {
    ApplianceController.CloudConnectionStatus.CONNECTED -> CloudConnStatus.CONNECTED
    ApplianceController.CloudConnectionStatus.UNKNOWN -> CloudConnStatus.UNKNOWN
    ApplianceController.CloudConnectionStatus.DISCONNECTED -> CloudConnStatus.DISCONNECTED
    ApplianceController.CloudConnectionStatus.CONNECTING -> CloudConnStatus.CONNECTING
}

/**
 * Each fuel level maps to the model constant of the same name.
 */
fun ApplianceController.FuelLevel.toFuelIndicator() = when(this) {
    ApplianceController.FuelLevel.UNKNOWN -> FuelIndicator.UNKNOWN
    ApplianceController.FuelLevel.FULL -> FuelIndicator.FULL
    ApplianceController.FuelLevel.FULL_TO_HALF -> FuelIndicator.FULL_TO_HALF
    ApplianceController.FuelLevel.HALF_TO_QUARTER -> FuelIndicator.HALF_TO_QUARTER
    ApplianceController.FuelLevel.QUARTER_TO_LOW -> FuelIndicator.QUARTER_TO_LOW
    ApplianceController.FuelLevel.LOW -> FuelIndicator.LOW
}

/**
 * Every status maps to the model constant with the identical name.
 */
fun ApplianceController.WifiConnectionStatus.toWifiConnectionStatus() = when(this) {
    ApplianceController.WifiConnectionStatus.NETWORK_NOT_FOUND -> WifiConnectionStatus.NETWORK_NOT_FOUND
    ApplianceController.WifiConnectionStatus.UNKNOWN -> WifiConnectionStatus.UNKNOWN
    ApplianceController.WifiConnectionStatus.CONNECTING -> WifiConnectionStatus.CONNECTING
    ApplianceController.WifiConnectionStatus.CONNECTED -> WifiConnectionStatus.CONNECTED
    ApplianceController.WifiConnectionStatus.INVALID_PASSWORD -> WifiConnectionStatus.INVALID_PASSWORD
    ApplianceController.WifiConnectionStatus.UNSUPPORTED_NETWORK_TYPE -> WifiConnectionStatus.UNSUPPORTED_NETWORK_TYPE
    ApplianceController.WifiConnectionStatus.TIMED_OUT -> WifiConnectionStatus.TIMED_OUT
    ApplianceController.WifiConnectionStatus.DISABLED -> WifiConnectionStatus.DISABLED
    ApplianceController.WifiConnectionStatus.INVALID_PASSWORD_FORMAT -> WifiConnectionStatus.INVALID_PASSWORD_FORMAT
}

/**
 * A step without a trigger yields an empty set, and prompt triggers are not consulted. For
 * triggers giving [A, B] and [B, C], the result is {A, B, C}, in first-seen order.
 */
fun <R> CookProgram.Plan.Step.requirementsForStep(triggerToRequirements: (CookProgram.Trigger) -> Collection<R>) =
    (trigger?.triggers.orEmpty()).flatMapTo(LinkedHashSet(), triggerToRequirements)

/**
 * Unions the per-step sets, so a requirement shared by several steps appears once, at its first
 * position in step order.
 */
fun <R> Collection<CookProgram.Plan.Step>.requirementsForSteps(triggerToRequirements: (CookProgram.Trigger) -> Collection<R>) =
    flatMapTo(LinkedHashSet()) { it.requirementsForStep(triggerToRequirements) }
