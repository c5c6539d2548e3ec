/*
 * Renders a contact screen: an app bar with a back action above a padded column of tappable rows
 * for phone, email and in-app reporting. Phone and email taps go to caller-supplied callbacks,
 * while the report row calls the view model on a coroutine scope tied to this screen.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.StatusValueItemClickable
import com.syrerex.companion.widgets.StatusItemClickable
import com.syrerex.connect.R
import kotlinx.coroutines.launch

/**
 * Unless a model is passed in, it is built through its Hilt factory with a null argument.
 */
@Composable
internal fun ContactUsScreen(phoneNumber: String, email: String, showInstabug: Boolean, makeCall: () -> Unit, sendEmail: () -> Unit, goBack: () -> Unit,
    model: SettingsViewModel = hiltViewModel<SettingsViewModel, SettingsViewModel.Factory> { factory ->
        factory.create(null)
    }) {
        val sizes = AppTheme.dimensions
        // Compose cancels this scope when the screen leaves composition, which also cancels a
        // report still running.
        val scope = rememberCoroutineScope()

        Scaffold(topBar = { AppBar(title = stringResource(R.string.settings_title_contact_us), onBack = goBack) },
            content = { contentPadding ->
            val context = LocalContext.current
                Column(modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(paddingValues = contentPadding).padding(start =
                                 sizes.horizontalPadding, end = sizes.horizontalPadding)) {
                    // An empty phone number or email hides its row entirely.
                    if (phoneNumber.isNotEmpty())
                        StatusValueItemClickable(labelRes = R.string.telephone, value = phoneNumber, onClick = { makeCall() })
                    if (email.isNotEmpty())
                        StatusValueItemClickable(labelRes = R.string.email_settings, value = email, onClick = { sendEmail() })
                    // The report row appears only when the caller enables it, and its label reuses
                    // the screen title.
                    if (showInstabug) {
                        StatusValueItemClickable(labelRes = R.string.settings_title_contact_us,
                            value = context.getString(R.string.submit_a_ticket), onClick = { scope.launch { model.startInstabugReport() } })
                    }
                }
            })
}
