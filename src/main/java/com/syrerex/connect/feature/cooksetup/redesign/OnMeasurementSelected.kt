package com.syrerex.connect.feature.cooksetup.redesign

import app.main.core.feature.cooksetup.state.behaviour.CookSetupBehaviour
import com.syrerex.connect.models.program.DonenessLevel
import com.syrerex.connect.models.program.Measurement
import kotlin.Pair

/**
 * Handles the selection of a new measurement.
 *
 * @param measurement the selected measurement
 * @param donenessToShowData the doneness and the doneness values to show
 */
suspend fun CookSetupViewModel.onMeasurementSelected(
    measurement: Measurement,
    donenessToShowData: Pair<DonenessLevel, List<DonenessLevel>>
) {
    // The pair's first value becomes the selected doneness and its second the list of choices. The
    // probed cook group state is recomputed for the selected program.
    cookSetupBehaviour.update(
        CookSetupBehaviour.Params(
            selectedMeasurement = measurement,
            doneness = donenessToShowData.first,
            donenessValues = donenessToShowData.second,
            probedCookGroupState = getProbedCookGroupState(selectedProgramId)
        )
    )
}
