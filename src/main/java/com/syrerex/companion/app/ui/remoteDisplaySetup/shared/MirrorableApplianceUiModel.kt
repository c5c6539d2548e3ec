/*
 * Holds the values a details row reads to draw one appliance. imageUrl is nullable, so an
 * appliance may come without an image URL.
 */
package com.syrerex.companion.app.ui.remoteDisplaySetup.shared

public data class MirrorableApplianceUiModel(
    val applianceId: String,
    val imageUrl: String?,
    val displayName: String,
    val status: MirrorableApplianceStatus,
)
