package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.model.CountryConfiguration

/** Open Contact Us with the support options enabled in the [CountryConfiguration]. */
internal class OpenContactUs(
    private val controller: AppNavController,
) : (CountryConfiguration, Boolean) -> Unit {
    /**
     * A disabled phone or email is passed as null. Report submission needs both the caller's
     * allowReportSubmission and config.enableTicketSubmission.
     */
    override fun invoke(
        config: CountryConfiguration,
        allowReportSubmission: Boolean,
    ) = controller.navigate(
        Screens.Settings.ContactUs(
            phoneNumber = if (config.enablePhoneNumber) config.supportPhoneNumber else null,
            email = if (config.enableSupportEmail) config.supportEmailAddress else null,
            showFeedback = allowReportSubmission && config.enableTicketSubmission,
        ),
    )
}
