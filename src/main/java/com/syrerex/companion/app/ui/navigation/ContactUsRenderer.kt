/*
 * Renders the contact-us settings screen from its destination, unpacking phone, email and feedback
 * flag, and wiring dial, email and back actions to it.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrerex.common.ui.navigation.AppNavController

class ContactUsRenderer(
    private val navController: AppNavController
) {
    @Composable
    fun renderContactUs(screen: Screens.Settings.ContactUs) {
        val phoneNumber = screen.phoneNumber
        val showFeedback = screen.showFeedback
        val email = screen.email
        // The context is read during composition and captured by the dial and email actions, which
        // use it later, on tap, to start activities.
        val context = LocalContext.current

        // Missing contact values are shown as empty text, while the actions still receive the
        // original nullable values.
        com.syrerex.companion.app.ui.settings.ContactUsScreen(
            phoneNumber = phoneNumber ?: "",
            email = email ?: "",
            showInstabug = showFeedback,
            DialNumberAction(phoneNumber, context),
            SendFeedbackEmailAction(context, email),
            ContactUsPopBackAction(navController)
        )
    }

}
