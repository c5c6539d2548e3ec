/*
 * Sealed base that Temperature and TemperatureRange extend, allowing exhaustive when checks.
 */
package com.syrerex.model

sealed class TemperatureTarget
