/*
 * Tracks the thumb's press and drag interactions that are still in progress: a start or a press is
 * added to the shared list, and the matching stop, cancel or release removes it.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

private class ThumbFlowCollector(
    private val interactions: SnapshotStateList<Interaction>
) : FlowCollector<Interaction> {

    override suspend fun emit(value: Interaction) {
        handleThumbEvent(value)
    }

    private suspend fun handleThumbEvent(interaction: Interaction) {
        // Removal uses the start or press that the ending event carries, so an end with no
        // recorded start changes nothing, and other interaction types match no branch.
        when (interaction) {
            is DragInteraction.Start -> interactions.add(interaction)
            is DragInteraction.Stop -> interactions.remove(interaction.start)
            is DragInteraction.Cancel -> interactions.remove(interaction.start)
            is PressInteraction.Press -> interactions.add(interaction)
            is PressInteraction.Release -> interactions.remove(interaction.press)
            is PressInteraction.Cancel -> interactions.remove(interaction.press)
        }
    }
}
