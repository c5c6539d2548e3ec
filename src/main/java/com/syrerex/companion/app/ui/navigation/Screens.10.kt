package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.NavClass
import com.syrerex.common.ui.navigation.Tab
import com.syrerex.connect.R
import com.syrerex.weberid.EntrySource
import kotlinx.serialization.Serializable
import navigation.NavDestination

abstract class Screens {

    @Serializable
    data class Search(override val title: Int = R.string.search_title, override val icon: Int = R.drawable.ic_search) : Tab

    object Settings {

        /**
         * Renaming a property changes its serialized key; phoneNumber and email may be null.
         */
        @Serializable
        data class ContactUs(
            val phoneNumber: String?,
            val email: String?,
            val showFeedback: Boolean,
        ) : NavDestination

        /**
         * EntrySource must itself be serializable, because kotlinx.serialization encodes every
         * constructor property.
         */
        @Serializable
        data class ApplianceSettings(
            val id: String,
            val sourceFlow: EntrySource,
        ) : NavDestination

        @Serializable
        class AppTheme : NavClass()

        @Serializable
        class AppSettings : NavClass()

        @Serializable
        class AdaSupport : NavClass()
       
    }
}
