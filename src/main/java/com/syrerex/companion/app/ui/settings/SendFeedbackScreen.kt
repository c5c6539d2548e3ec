/*
 * Shows a feedback screen with a description, a text field and a submit button. SendFeedbackScreen
 * gets a SettingsViewModel through Hilt's assisted factory and passes its sendFeedbackEmail to
 * SendFeedbackContent. SendFeedbackContent keeps the typed text in local state and, on submit,
 * passes the composition's Context and that text to sendEmail and then calls goBack.
 */
package com.syrerex.companion.app.ui.settings

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R

/**
 * Gap between the description text and the text field.
 */
private val topPadding = 16.dp
private val horizontalPadding = 24.dp

/**
 * By default the view model is built through its factory with create(null); a caller can pass its
 * own model instead.
 */
@Composable
fun SendFeedbackScreen(
    model: SettingsViewModel = hiltViewModel<SettingsViewModel, SettingsViewModel.Factory>(
        creationCallback = { it.create(null) }
    ),
    goBack: () -> Unit,
) {
    // Passes a bound reference, so sendEmail runs on this specific model instance.
    SendFeedbackContent(
        goBack = goBack,
        sendEmail = model::sendFeedbackEmail
    )
}

@Composable
fun SendFeedbackContent(
    goBack: () -> Unit,
    sendEmail: (context: Context, text: String) -> Unit,
) {
    // Read during composition, so the Context passed to sendEmail is the one from the last
    // composition.
    val context = LocalContext.current
    // Starts empty and is updated on every keystroke by the field's onValueChange.
    val feedbackText = remember { mutableStateOf("") }

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.settings_title_send_feedback),
                onBack = goBack
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding)
                .padding(horizontal = horizontalPadding)
        ) {
            Text(
                text = stringResource(R.string.send_feedback_description)
            )

            // Fixed at 180.dp tall; both indicator colors are transparent, so no underline shows
            // whether focused or not.
            TextField(
                value = feedbackText.value,
                onValueChange = { feedbackText.value = it },
                modifier = Modifier
                    .padding(top = topPadding)
                    .fillMaxWidth()
                    .height(180.dp),
                placeholder = {
                    Text(text = "Tell us...")
                },
                shape = RoundedCornerShape(10.dp),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )

            // The text is sent without any check, so an empty string reaches sendEmail too; goBack
            // runs right after sendEmail returns.
            PrimaryButton(
                text = stringResource(id = R.string.submit),
                onClick = {
                    sendEmail(context, feedbackText.value)
                    goBack()
                },
                modifier = Modifier
                    .padding(top = 34.dp)
                    .fillMaxWidth()
            )
        }
    }
}
