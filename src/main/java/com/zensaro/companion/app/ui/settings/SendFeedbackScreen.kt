/*
 * Shows a form where the user types a feedback message and submits it. SendFeedbackScreen gets a
 * SettingsViewModel from Hilt and passes its sendEmail method, as a plain function, to
 * SendFeedbackContent. SendFeedbackContent keeps the typed text in local state. On submit it calls
 * that function with the current Context and message, then navigates back. Two previews render the
 * content in each theme with no-op lambdas.
 */
package com.zensaro.companion.app.ui.settings

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.PrimaryButton
import com.syrerex.connect.R

/**
 * Applied to both the start and end of the column, so the text, field and button line up on both
 * sides.
 */
private val horizontalPadding = 24.dp

private val fieldTopPadding = 16.dp

/**
 * Passing a method reference keeps SendFeedbackContent independent of the view model, so the
 * previews can call it directly with stubs.
 */
@Composable
fun SendFeedbackScreen(
    model: SettingsViewModel = hiltViewModel(),
    goBack: () -> Unit
) {
    SendFeedbackContent(
        goBack = goBack,
        sendEmail = model::sendEmail
    )
}

@Composable
fun SendFeedbackContent(goBack: () -> Unit, sendEmail: (Context, String) -> Unit) {
    // Read during composition so the click lambda can hand a Context to sendEmail.
    val context = LocalContext.current
    // remember keeps the text across recompositions. It starts empty, so submitting without typing
    // sends an empty string.
    var message by remember { mutableStateOf(value = "") }

    Scaffold(
        topBar = { AppBar(title = stringResource(id = R.string.settings_title_send_feedback), goBack = goBack) },
    ) { _ ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = horizontalPadding,
                    end = horizontalPadding
                )
        ) {
            Text(
                text = stringResource(id = R.string.send_feedback_description)
            )

            TextField(
                value = message,
                onValueChange = { message = it },
                modifier = Modifier
                    .padding(top = fieldTopPadding)
                    .fillMaxWidth()
                    .height(180.dp),
                placeholder = { Text(text = stringResource(id = R.string.send_feedback_hint)) },
                shape = RoundedCornerShape(size = 10.dp),
                colors = TextFieldDefaults.textFieldColors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )

            PrimaryButton(
                text = R.string.submit,
                onClick = {
                    sendEmail(context, message)
                    goBack()
                },
                modifier = Modifier
                    .padding(top = 34.dp)
                    .fillMaxWidth()
            )
        }
    }
}

@Preview(name = "Dark")
@Composable
private fun SendFeedbackDarkPreview() {
    AppTheme(true) {
        // No-op lambdas let the content render without Hilt or a view model.
        SendFeedbackContent(goBack = {}, sendEmail = { _, _ -> })
    }
}

@Preview(name = "Light")
@Composable
private fun SendFeedbackLightPreview() {
    AppTheme(false) {
        SendFeedbackContent(goBack = {}, sendEmail = { _, _ -> })
    }
}
