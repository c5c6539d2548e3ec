/*
 * Holds the step information list shown by prep step details.
 */
package com.syrerex.connect.feature.cooksetup.model

data class PrepStepDetailsViewState(
    val stepInformations: List<StepInformation>
)
