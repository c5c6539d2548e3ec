/*
 * Supplies sample grill mode lists to Compose previews. Each provider yields one list, and every
 * entry is built by the private helper below, which sets only the id, title, cook mode and
 * collection type and leaves every other field empty or null.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrerex.model.CookMode
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.GrillModeType

/** Sample grill modes for the grill mode list preview. */
class GrillModePreviewParameterProvider : PreviewParameterProvider<List<ApplianceGrillMode>> {
    /**
     * One preview case with two standard grill modes shown side by side.
     */
    override val values: Sequence<List<ApplianceGrillMode>> = sequenceOf(
        listOf(
            previewGrillMode("grill", "Grill", CookMode.GRILL, GrillModeType.GRILL_MODE),
            previewGrillMode("indirect", "Indirect", CookMode.INDIRECT, GrillModeType.GRILL_MODE),
        )
    )
}

/** Sample accessory modes for the grill mode list preview. */
class AccessoryModePreviewParameterProvider : PreviewParameterProvider<List<ApplianceGrillMode>> {
    /**
     * One preview case with a single accessory mode, so the list can be previewed with one entry.
     */
    override val values: Sequence<List<ApplianceGrillMode>> = sequenceOf(
        listOf(previewGrillMode("sear", "Sear", CookMode.SEAR, GrillModeType.ACCESSORY_GRILL_MODE))
    )
}

/**
 * stateTitle repeats the title, and joslModeId comes from the cook mode's code through toInt().
 * The null fields mean the preview shows no icon, tag, instructions or temperature range.
 */
private fun previewGrillMode(id: String, title: String, cookMode: CookMode, type: GrillModeType) = ApplianceGrillMode(
    id = id,
    title = title,
    stateTitle = title,
    subHead = "",
    description = "",
    joslModeId = cookMode.code.toInt(),
    cookProgramIds = null,
    tag = null,
    behavior = null,
    iconUrl = null,
    grillModeInstructions = null,
    temperatureLow = null,
    temperatureHigh = null,
    temperatureDefault = null,
    temperatureRangeGroupIds = null,
    collectionType = type,
)
