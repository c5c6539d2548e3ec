/*
 * Provides an icon-slot lambda that draws the temperature drawable inset by the padding passed to
 * it, with no content description so accessibility services skip it, and a lambda showing the
 * temperature-unit dialog with fixed texts.
 */
package com.zensaro.companion.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.ColumnScope
import com.syrerex.companion.widgets.TemperatureSelectionDialog

object ComposableSingletons_TemperatureSelectionDialogKt {
    // Icon slot of the dialog, padded by the values the dialog passes in
    var `lambda-1`: @Composable ColumnScope.(PaddingValues) -> Unit = { padding ->
        Icon(
            painter = painterResource(id = R.drawable.ic_temperature),
            contentDescription = null,
            modifier = Modifier.padding(padding)
        )
    }

    /**
     * The confirm and dismiss handlers are empty, so pressing either button changes no state here;
     * the description's space sits at the end of the first literal so the joined text reads
     * correctly.
     */
    var `lambda-2`: @Composable () -> Unit = {
        TemperatureSelectionDialog(
            title = "Temperature units",
            description = "Changing this setting will update your temperature " +
                "units for your grill.",
            confirmText = "Ok",
            dismissText = "Cancel",
            onConfirm = {},
            onDismiss = {}
        )
    }
}
