package com.syrerex.companion.app.ui.navigation

import destination.Screen
import kotlinx.serialization.Serializable

/**
 * Abstract and memberless, so it only groups the nested route classes.
 */
abstract class Screens {

    // Onboarding routes for the software update and tank scale steps, each carrying an id.
    class Onboarding {

        /**
         * Serializable so the id is encoded along with the route.
         */
        @Serializable
        data class SoftwareUpdate(val id: String) : Screen

        @Serializable
        data class TankScale(val id: String) : Screen
    }
}
