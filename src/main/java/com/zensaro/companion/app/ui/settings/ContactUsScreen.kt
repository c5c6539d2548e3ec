/*
 * Renders a contact screen: a Scaffold whose app bar back action calls goBack, above a column of
 * clickable rows for phone, email and ticket submission. Each row appears only when its value is
 * non-empty or its flag is true. Phone and email clicks go straight to the caller's lambdas. The
 * ticket click launches model.startInstabugReport in a coroutine scope tied to this composition.
 * Two private functions render the screen in dark and light themes with sample values and no-op
 * callbacks.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.StatusValueItemClickable
import com.syrerex.connect.R
import kotlinx.coroutines.launch

/**
 * Keeps no contact state of its own: the caller supplies every value and action, and model
 * defaults to the SettingsViewModel obtained through viewModel().
 */
@Composable
fun ContactUsScreen(
    phoneNumber: String,
    email: String,
    showSubmitTicket: Boolean,
    makeCall: () -> Unit,
    sendEmail: () -> Unit,
    goBack: () -> Unit,
    model: SettingsViewModel = viewModel()
) {

    val dimensions = AppTheme.dimensions
    // Because this scope is bound to the composition, a ticket report launched from it is
    // cancelled if the screen leaves composition first.
    val scope = rememberCoroutineScope()
    // The context is needed because the ticket row resolves its value with getString rather than
    // stringResource.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.settings_title_contact_us),
                goBack = { goBack() }
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .padding(
                    start = dimensions.horizontalPadding,
                    end = dimensions.horizontalPadding
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Phone number
            if (phoneNumber.isNotEmpty()) {
                // An empty phoneNumber removes this row entirely instead of showing a blank value.
                StatusValueItemClickable(
                    titleTextId = R.string.telephone,
                    value = phoneNumber,
                    onClick = { makeCall() }
                )
            }

            // Email address
            if (email.isNotEmpty()) {
                // Likewise, an empty email string hides this row.
                StatusValueItemClickable(
                    titleTextId = R.string.email_settings,
                    value = email,
                    onClick = { sendEmail() }
                )
            }

            // The ticket row reuses the contact-us title string as its label and shows the submit
            // text as its value.
            if (showSubmitTicket) {
                // Submit a ticket
                StatusValueItemClickable(
                    titleTextId = R.string.settings_title_contact_us,
                    value = context.getString(R.string.submit_a_ticket),
                    onClick = {
                        scope.launch {
                            // Each tap launches a new coroutine, so this call runs outside the
                            // click callback itself.
                            model.startInstabugReport()
                        }
                    }
                )
            }

        }
    }
}

@Composable
private fun SendFeedbackDarkPreview() {
    // No model is passed, so the screen falls back to its default viewModel().
    CompanionTheme(
        useDarkTheme = true
    ) {
        ContactUsScreen(
            phoneNumber = "555-555-0100",
            email = "support@company.example",
            showSubmitTicket = true,
            makeCall = { },
            sendEmail = { },
            goBack = { }
        )
    }
}

@Composable
private fun SendFeedbackLightPreview() {
    CompanionTheme(
        useDarkTheme = false
    ) {
        // Identical to the dark variant except for the theme flag, so both themes render the same
        // content.
        ContactUsScreen(
            phoneNumber = "555-555-0100",
            email = "support@company.example",
            showSubmitTicket = true,
            makeCall = { },
            sendEmail = { },
            goBack = { }
        )
    }
}
