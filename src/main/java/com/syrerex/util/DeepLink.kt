/*
 * Each method builds an ACTION_VIEW Intent whose URI is the app's custom-scheme prefix, a
 * destination segment and the given id as the last path segment, so the id is put into the path
 * exactly as passed.
 */
package com.syrerex.util

import android.content.Intent
import android.net.Uri
import com.syrerex.notifications.NotificationCookTarget

object DeepLink {
    fun openApplianceSoftwareUpdate(applianceId: String): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("weber://v1/open/appliance_software_update/$applianceId"),
        )
    }

    fun openAppliance(applianceId: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse("weber://v1/open/appliance/$applianceId"))
    }

    fun openGuidance(
        applianceId: String,
        target: NotificationCookTarget,
    ): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse("weber://v1/open/guidance/$applianceId"))
    }

    /**
     * Unlike the other builders, this one puts a session id in the URI instead of an appliance id.
     */
    fun openRecipeSession(sessionId: String): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("weber://v1/open/recipe_session/$sessionId"),
        )
    }
}
