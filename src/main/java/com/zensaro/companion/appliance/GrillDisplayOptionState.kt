package com.zensaro.companion.appliance

import com.zensaro.model.GrillDisplayOption

/**
 * Represents the state of a grill's display options, including whether the data is still loading,
 * currently updating, or ready for interaction.
 */
data class GrillDisplayOptionState(
    val state: State = State.LOADING,
    val displayOption: GrillDisplayOption = GrillDisplayOption.TOTAL_ETA,
) {
    /**
     * Indicates whether the display option state is ready for use.
     */
    val isReady: Boolean
        get() = state == State.READY

    /**
     * Defines the possible states for grill display options.
     */
    enum class State {
        /** The state is currently loading and not yet available. */
        LOADING,

        /** The state is being updated. */
        UPDATING,

        /** The state has been loaded and is ready for use. */
        READY,
    }
}
