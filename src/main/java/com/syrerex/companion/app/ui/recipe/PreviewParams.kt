/*
 * Carries one flag telling a preview whether it shows the doneness-guide variant.
 */
package com.syrerex.companion.app.ui.recipe

internal data class PreviewParams(
    val isDonenessGuide: Boolean,
)
