/*
 * Holds the temperature dialog samples and the dialog icon as lambda objects, built when the
 * object is first used.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * temperatureDialogIcon is public and differs from the private entries: it takes a ColumnScope
 * receiver and PaddingValues.
 */
internal object TemperatureSelectionDialogLambdas {
    /**
     * temperatureUnits and temperatureUnitsDialog call TemperatureSelectionDialog with identical
     * arguments, so both show the same dialog.
     */
    private val temperatureUnits = androidx.compose.runtime.internal.composableLambdaInstance(
        -204272733, // key
        false, // tracked
        @Composable
        { TemperatureUnitsLambda() }
    )
    private val temperatureUnitsDialog = androidx.compose.runtime.internal.composableLambdaInstance(
        1233484787, // key
        false, // tracked
        @Composable
        { TemperatureUnitsDialogLambda() }
    )
    // Dialog icon content, called with the dialog's scope and its content padding
    val temperatureDialogIcon = androidx.compose.runtime.internal.composableLambdaInstance(
        1228522839, // key
        false, // tracked
        @Composable
        fun ColumnScope.(padding: PaddingValues) { TemperatureDialogPaddingLambda(padding) }
    )
}
