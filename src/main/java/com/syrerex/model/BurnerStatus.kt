/*
 * Describes one burner's reported state, scales its idealized byte intensities into stop levels
 * using the burner type's valveIndex, and builds ValveData from them.
 */
package com.syrerex.model

data class BurnerStatus(
    val index: Int,
    val burnerType: BurnerType,
    val burnerState: BurnerState,
    val targetIntensityIdealized: UByte?,
    val actualIntensityIdealized: UByte?,
    val locked: Boolean? = null,
    val flameSensed: Boolean?,
) {
    val targetIntensity: Int? = targetIntensityIdealized?.let { it.toByte().scaleByteToStops(burnerType.valveIndex) }

    val actualIntensity: Int? = actualIntensityIdealized?.let { it.toByte().scaleByteToStops(burnerType.valveIndex) }

    val isOn: Boolean
        get() = burnerState == BurnerState.ON

    fun toValveData(useActual: Boolean): ValveData? {
        val valveType = burnerType.valveType
        // Actual is used only when requested and above 0, so actual 0 with target 5 gives 5, and a
        // missing intensity becomes 0.
        val intensity = if (useActual && (actualIntensity ?: 0) > 0) actualIntensity else targetIntensity
        val level = (intensity ?: 0)

        // Burner types with no valve type produce no ValveData.
        if (valveType == null) {
            return null
        }

        return ValveData(index, level, locked ?: false, valveType)
    }
}
