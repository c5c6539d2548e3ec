package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.NavClass
import com.syrerex.common.ui.navigation.TestableTab
import com.syrerex.connect.R
import kotlinx.serialization.Serializable
import routing.Route

sealed class Screens {

    @Serializable
    data class ApplianceRePair(private val bleId: String) : Route

    @Serializable
    data class ApplianceDetails(
        val id: String
    ) : Route

    @Serializable
    class AppUpdateScreen : NavClass()

    @Serializable
    data class DonenessGuideCategories(
        val probeSlotIndex: Int?,
        val applianceId: String?
    ) : Route

    @Serializable
    class AnalyticsOptIn : NavClass()

    @Serializable
    data class Appliances(
        override val title: Int = R.string.appliances_tab,
        override val icon: Int = R.drawable.ic_appliances,
        override val testTag: String = "txt-appliances_tab"
    ) : TestableTab
}
