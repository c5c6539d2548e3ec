package com.syrerex.companion.app.ui.navigation

import com.syrerex.companion.nux.DeepLinkParams
import com.syrerex.weberid.EntrySource
import kotlinx.serialization.Serializable
import navigation.NavKey

sealed class Screens {

    class Onboarding {
        /**
         * Keys with equal id and sourceFlow compare equal.
         */
        @Serializable
        data class ProductRegistrationRationale(val id: String, val sourceFlow: EntrySource) : NavKey

        @Serializable
        data class ProductRegistrationForm(val id: String, val sourceFlow: EntrySource) : NavKey

        @Serializable
        data class SetGrillName(val id: String) : NavKey

        /**
         * All property types must be serializable; sku, productSerial and deepLinkParams may be
         * null.
         */
        @Serializable
        data class ScanAndSetAcrForAppliance(
            val applianceId: String,
            val sku: String?,
            val productSerial: String?,
            val deepLinkParams: DeepLinkParams?,
        ) : NavKey
    }

}
