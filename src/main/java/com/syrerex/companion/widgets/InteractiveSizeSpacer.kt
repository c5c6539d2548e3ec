/*
 * Reserves blank space of at least the minimum interactive component size, the footprint of a
 * tappable control.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun InteractiveSizeSpacer() {
    Spacer(Modifier.minimumInteractiveComponentSize())
}
