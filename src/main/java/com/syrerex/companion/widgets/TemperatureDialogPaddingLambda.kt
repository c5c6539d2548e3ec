/*
 * Draws the R.drawable.d icon with no content description, inset by whatever padding the caller
 * passes in.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun TemperatureDialogPaddingLambda(padding: PaddingValues) {
    // The temperatureDialogIcon lambda passes its PaddingValues argument here unchanged.
    androidx.compose.material3.Icon(painter = androidx.compose.ui.res.painterResource(id = R.drawable.d),
                                    contentDescription = null, modifier = Modifier.padding(padding))

}
