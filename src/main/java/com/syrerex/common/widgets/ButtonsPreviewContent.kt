/*
 * Lays out four padded rows of button composables in a fixed-width column spaced 8 dp apart. Every
 * onClick is an empty lambda, so clicks here do nothing. The first two rows put a button at each
 * end of the row. The last two rows stretch a middle button between the other two.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.Composable

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ButtonsPreviewContent {
    /** Rows of button variants in enabled and disabled states. */
    @Composable
    fun renderContent() {
        // The 600 dp width bounds every row, so weighted children get whatever width is left once
        // the unweighted buttons are measured.
        Column(
            modifier = Modifier.width(600.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 24.dp),
            ) {
                PrimaryButton(isEnabled = true, onClick = {})
                // Weight 1f lets the spacer take the leftover row width, which pushes
                // ProgressButton to the far end of the row.
                Spacer(Modifier.width(16.dp).weight(1f))
                ProgressButton(onClick = {})
            }

            // Same layout as the first row, but it passes isEnabled = false to both buttons so
            // their disabled look shows beside the enabled row.
            Row(
                modifier = Modifier.padding(horizontal = 24.dp),
            ) {
                PrimaryButton(isEnabled = false, onClick = {})
                Spacer(Modifier.width(16.dp).weight(1f))
                ProgressButton(isEnabled = false, onClick = {})
            }

            // This row drops the spacer and uses fixed 16 dp gaps, so the weighted middle button
            // stretches across all remaining width.
            Row(
                modifier = Modifier.padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                PrimaryButton(isEnabled = true, onClick = {})
                OutlineButton(modifier = Modifier.weight(1f), onClick = {})
                ProgressButton(isEnabled = true, onClick = {})
            }

            // Identical to the previous row, except that the middle slot holds SecondaryButton
            // instead of OutlineButton.
            Row(
                modifier = Modifier.padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                PrimaryButton(isEnabled = true, onClick = {})
                SecondaryButton(modifier = Modifier.weight(1f), onClick = {})
                ProgressButton(isEnabled = true, onClick = {})
            }
        }
    }
}
