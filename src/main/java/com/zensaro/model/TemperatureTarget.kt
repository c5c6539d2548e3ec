/*
 * Sealed base extended by Temperature and TemperatureRange as temperature targets.
 */
package com.zensaro.model

sealed class TemperatureTarget
