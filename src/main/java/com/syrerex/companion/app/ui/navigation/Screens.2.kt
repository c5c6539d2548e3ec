package com.syrerex.companion.app.ui.navigation

import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.common.ui.navigation.Tab
import com.syrerex.connect.R
import kotlinx.serialization.Serializable
import navigation.Destination

/**
 * None of these types extends Screens, so it only groups them and a when over Screens cannot match
 * them.
 */
sealed class Screens {

    @Serializable
    data class DonenessGuideList(
        val categoryId: String,
        val probeSlotIndex: Int?,
        val applianceId: String?
    ) : Destination

    @Serializable
    data class DonenessGuideDetails(
        val id: String,
        val probeSlotIndex: Int?,
        val applianceId: String?,
        val categoryId: String?,
        val callingContext: String?
    ) : Destination

    /**
     * Title and icon defaults are Android resource ids.
     */
    @Serializable
    data class Guidance(
        override val title: Int = R.string.guidance_title,
        override val icon: Int = R.drawable.ic_guidance
    ): Tab

    @Serializable
    data class LinkApplianceToProbes(
        val id: String,
        val entryContext: SmartProbeLinkingEntryContext
    ) : Destination
}
