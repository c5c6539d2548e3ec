/*
 * Groups the integer title, description and two button values for a shut-down dialog.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

data class ShutDownDialogState(
        val title: Int,
        val description: Int,
        val confirmButton: Int,
        val dismissButton: Int,
)
