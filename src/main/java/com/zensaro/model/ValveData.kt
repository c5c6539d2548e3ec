package com.zensaro.model

import org.lighthousegames.logging.logging

/**
 * An immutable representation of a single valve in the appliance's hardware.
 *
 * @param index The index of the valve.
 * @param targetIntensity The flame intensity requested for the valve.
 * @param locked Whether the valve data is locked.
 * @param flameSensed Whether a flame is sensed at the valve.
 * @param type The kind of valve this data corresponds to.
 * @param exists Whether this valve is present.
 * @param actualIntensity The measured flame intensity, if known.
 */
data class ValveData internal constructor(
    private val index: Int,
    val targetIntensity: Int,
    private val locked: Boolean,
    private val flameSensed: Boolean = false,
    private val type: ValveType,
    private val exists: Boolean = true,
    private val actualIntensity: Int? = null
) {
    /**
     * The logger is shared by every instance. Data-class equals, hashCode and copy use only the
     * constructor properties, so the logger has no effect on them.
     */
    companion object {
        private val logger = logging()
    }

}
