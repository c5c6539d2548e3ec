/*
 * Renders a screen for renaming an appliance and drives the rename through the status that the
 * caller feeds back. The stateful overload reads the marketing name and the rename status from a
 * SettingsViewModel and hands the user's choice back to it. CustomNameScreenContent turns each
 * status into text-field content, input locking and completion. A local submitting flag connects
 * the submit button, the keyboard Done action and the rename callback: a tap sets it, an effect
 * submits, and a later status clears it. CustomNameTextField flags names that fail
 * isNameLengthValid, and the same check gates the submit button.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.syrerex.companion.app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.logging
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.WeberCommonDimensions
import com.syrerex.common.theme.white
import com.syrerex.common.ui.toLocaleUppercase
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.marketingName
import com.syrerex.companion.app.ui.wifiSetup.TextFieldState
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.connect.R

/**
 * Two keyed effects run this form. Setting submitting to true restarts the submit effect, which
 * sends the name once. A status that re-enables input sets submitting back to false, so the next
 * tap is a real change that can submit again.
 */
@Composable
internal fun CustomNameScreenContent(
    marketingName: String,
    status: DisplayNameStatus,
    applianceNameChanged: (String, Boolean) -> Unit,
    isOnboarding: Boolean,
    onComplete: () -> Unit,
) {
    // Tags every log line with the flow and the current status, for example "[settings, Error]".
    val logPrefix = if (isOnboarding) "onboarding" else "settings"
    val nameState = remember { TextFieldState() }
    var showError by remember { mutableStateOf(false) }
    var submitting by remember { mutableStateOf(false) }
    // An empty name passes isNameLengthValid, so the button is enabled on an empty field;
    // submitting then sends marketingName instead.
    val enableSubmitButton by remember { derivedStateOf { isNameLengthValid(nameState.text) } }

    // Done sets submitting only when the name is valid; the button path needs no such check
    // because the button is disabled otherwise.
    fun onKeyboardDoneTapped() {
        if (enableSubmitButton) {
            logger.debug { "[$logPrefix, $status] Keyboard 'done' button tapped" }
            submitting = true
        }
    }

    fun onSubmitTapped() {
        logger.debug { "[$logPrefix, $status] Submit button tapped" }
        submitting = true
    }

    fun hideConnectionError() {
        showError = false
    }

    // Update the state of the screen as changes occur to the [status]
    LaunchedEffect(status) {
        logger.debug { "[$logPrefix, $status] Handling status change" }

        // first: whether input is enabled, second: whether the name change is complete
        val state = when (status) {
            // Each branch yields a pair of (input enabled, change complete); it also resets or
            // fills the field where the status carries a name.
            DisplayNameStatus.None -> {
                nameState.text = ""
                true to false
            }

            is DisplayNameStatus.Original -> {
                nameState.text = status.initialDisplayName
                true to false
            }

            is DisplayNameStatus.Updating -> {
                // While the update is in flight, input stays locked. During onboarding the screen
                // completes here without waiting for the result.
                false to isOnboarding
            }

            is DisplayNameStatus.Updated -> {
                nameState.text = status.toDisplayName
                false to true
            }

            DisplayNameStatus.Error -> {
                // The alert appears only outside onboarding and only after this screen submitted,
                // so an Error status that is already present on entry shows nothing.
                if (!isOnboarding && submitting) showError = true
                // Input is re-enabled so the user can retry; during onboarding an error still
                // counts as complete, so the flow moves on.
                true to isOnboarding
            }
        }

        val inputEnabled = state.first
        val nameWasSuccessfullyChanged = state.second

        // Completion wins over re-enabling, so submitting stays true and the field and button stay
        // locked after onComplete.
        if (nameWasSuccessfullyChanged) {
            logger.debug { "[$logPrefix, $status] Complete" }
            onComplete()
        } else if (inputEnabled) {
            // Allow the user to resubmit.
            logger.debug { "[$logPrefix, $status] Enabling input fields" }
            submitting = false
        }
    }

    // Submit the entered name, falling back to the marketing name when it is empty
    LaunchedEffect(submitting) {
        if (submitting) {
            // An empty field submits marketingName instead, so clearing the name falls back to the
            // default.
            val name = nameState.text.ifEmpty { marketingName }
            logger.debug { "[$logPrefix, $status] Submitting name change: $name" }
            applianceNameChanged(name, isOnboarding)
        }
    }

    Column(
        modifier = Modifier.padding(
            start = CommonTheme.dimensions.spacingM,
            end = CommonTheme.dimensions.spacingM
        )
    ) {
        Text(
            text = stringResource(R.string.custom_grill_name_screen_description),
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(CommonTheme.dimensions.spacingM))
        CustomNameTextField(
            enabled = !submitting,
            customName = nameState,
            marketingName = marketingName,
            onDone = { onKeyboardDoneTapped() }
        )
        Spacer(Modifier.height(CommonTheme.dimensions.spacingM))
        Text(
            text = stringResource(R.string.custom_grill_name_warning),
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.bodySmall
        )
        Spacer(Modifier.height(CommonTheme.dimensions.spacingM))
        // The weighted spacer takes the leftover column height, which pushes the button toward the
        // bottom.
        Spacer(Modifier.weight(1f))
        ChangeNameButton(
            textRes = com.syrerex.connect.R.string.custom_grill_name_button,
            enabled = enableSubmitButton,
            modifier = Modifier.padding(top = 60.dp, bottom = 20.dp),
            loading = submitting,
            onConnect = { onSubmitTapped() }
        )
        // Closing the alert only hides it; submitting was already cleared by the Error status, so
        // the user can resubmit.
        if (showError) ConnectionErrorAlert(onConfirm = { hideConnectionError() })
    }
}

@Composable
internal fun ConnectionErrorAlert(onConfirm: () -> Unit) {
    // Confirm and dismiss share one callback, so tapping OK or dismissing the dialog both hide the
    // alert.
    WeberAlertDialog(
        title = stringResource(R.string.connection_error_alert_title),
        message = stringResource(R.string.connection_error_alert_description),
        confirmText = stringResource(R.string.ok_button_text),
        onConfirm = onConfirm,
        onDismiss = onConfirm
    )
}

@Composable
internal fun ChangeNameButton(
    textRes: Int,
    enabled: Boolean,
    modifier: Modifier,
    loading: Boolean,
    onConnect: () -> Unit,
) {
    // The click is ignored while loading, which blocks a second submission while the spinner
    // replaces the label.
    PrimaryButton(
        onClick = { if (!loading) onConnect() },
        modifier = modifier.fillMaxWidth(),
        isEnabled = enabled
    ) {
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(25.dp),
                color = Color.White
            )
        } else {
            Text(
                text = stringResource(id = textRes),
                modifier = Modifier.semantics {
                    testTagsAsResourceId = true
                    testTag = "btn-changeNameButton"
                },
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
internal fun CustomNameTextField(
    enabled: Boolean,
    customName: TextFieldState,
    imeAction: ImeAction = ImeAction.Done,
    marketingName: String,
    onDone: () -> Unit = {},
) {
    // Saved across configuration changes so the error line survives rotation. It is recomputed on
    // every edit, including a clear.
    var showNameError by rememberSaveable { mutableStateOf(false) }
    fun onNameChanged(text: String) {
        // Invalid input is still accepted into the field and only flagged; the limits are enforced
        // by disabling submit, not by truncating.
        customName.text = text
        showNameError = !isNameLengthValid(customName.text)
    }

    val trailingIconView: @Composable () -> Unit = {
        IconButton(
            onClick = { onNameChanged("") },
            enabled = enabled
        ) {
            Icon(
                imageVector = Icons.Filled.Clear,
                contentDescription = stringResource(
                    R.string.custom_grill_name_reset_to_default_description,
                    marketingName
                ),
                modifier = Modifier.semantics {
                    testTagsAsResourceId = true
                    testTag = "btn-resetToDefaultName"
                },
                tint = white
            )
        }
    }

    TextField(
        value = customName.text.toString(),
        onValueChange = { onNameChanged(it) },
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                testTagsAsResourceId = true
                testTag = "txt-customNameChangeTextField"
            },
        enabled = enabled,
        textStyle = AppTheme.typography.bodyMedium,
        placeholder = { Text(text = marketingName) },
        trailingIcon = if (customName.text.isNotEmpty()) trailingIconView else null,
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = imeAction),
        keyboardActions = KeyboardActions(
            onDone = { onDone() }
        ),
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedTextColor = AppTheme.colors.textPrimary,
            focusedContainerColor = AppTheme.colors.inputBackground,
            unfocusedContainerColor = AppTheme.colors.inputBackground,
            cursorColor = white,
            focusedIndicatorColor = white
        )
    )
    if (showNameError) {
        Spacer(Modifier.height(CommonTheme.dimensions.spacingM))
        Text(
            text = stringResource(id = R.string.custom_name_input_invalid),
            modifier = Modifier.padding(end = CommonTheme.dimensions.spacingM),
            color = AppTheme.colors.error,
            style = AppTheme.typography.bodySmall
        )
    }
}

@Composable
fun CustomGrillNameScreen(
    marketingName: String,
    status: DisplayNameStatus,
    displayNameChangeRequested: (String, Boolean) -> Unit,
    onComplete: () -> Unit,
    backClicked: () -> Unit,
    useDarkTheme: Boolean = false
) {
    Surface(modifier = Modifier.fillMaxSize().imePadding()) {
        Column {
            // The dark variant shows a skip bar with no title and moves the uppercased title into
            // the body. Skip calls onComplete directly, with no name submitted.
            if (useDarkTheme) {
                AppBarWithSkip(
                    title = "",
                    onBackClick = backClicked,
                    onSkip = onComplete
                )
            } else {
                AppBar(
                    title = stringResource(R.string.custom_grill_name_screen_title),
                    onBack = backClicked
                )
            }

            if (useDarkTheme)
                Text(
                    style = MaterialTheme.typography.titleLarge,
                    text = stringResource(id = R.string.custom_grill_name_screen_title).toLocaleUppercase(),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(
                        start = WeberCommonDimensions.spacingXL,
                        end = WeberCommonDimensions.spacingXL,
                        bottom = WeberCommonDimensions.spacingXL
                    )
                )

            CustomNameScreenContent(
                marketingName = marketingName,
                status = status,
                applianceNameChanged = displayNameChangeRequested,
                isOnboarding = false,
                onComplete = onComplete
            )
        }
    }
}

@Composable
fun CustomGrillNameScreen(
    applianceId: String,
    model: SettingsViewModel = hiltViewModel<SettingsViewModel, SettingsViewModel.Factory> {
        it.create(applianceId)
    },
    onComplete: () -> Unit,
    backClicked: () -> Unit,
    useDarkTheme: Boolean = false,
) {
    // Routes system back to backClicked, the same action as the app bar's back button.
    BackHandler(onBack = backClicked)
    // Starts as ApplianceModel.Unknown until the flow emits, so the fallback name can change once
    // the real model arrives.
    val applianceModel by model.applianceModel.collectAsState(ApplianceModel.Unknown)
    val info = model.applianceInfo.collectAsState()
    // Prefers the name from the appliance info and falls back to a name derived from the model
    // while info is null.
    val marketingName = info.value?.name ?: applianceModel.marketingName()
    val status by model.applianceDisplayNameState.collectAsState()
    CustomGrillNameScreen(
        marketingName = marketingName,
        status = status,
        displayNameChangeRequested = model::updateApplianceDisplayName,
        onComplete = onComplete,
        backClicked = backClicked,
        useDarkTheme = useDarkTheme
    )
}

/**
 * Both limits must hold. The character limit counts UTF-16 units: 41 'a' characters fail it, while
 * "Grill" passes at 5 characters and 5 bytes.
 */
fun isNameLengthValid(name: String): Boolean {
    return name.length <= 40 &&
            name.toByteArray(Charsets.UTF_8).size <= 248
}

@Preview
@Composable
private fun CustomNameChangeScreenPreview(useDarkTheme: Boolean = false) {
    AppTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            // With an Updated status the preview fills the field, locks input and calls the no-op
            // onComplete once.
            CustomGrillNameScreen(
                marketingName = "SmokeFire",
                status = DisplayNameStatus.Updated(toDisplayName = "Darth Smokus"),
                displayNameChangeRequested = { _, _ -> },
                onComplete = { },
                backClicked = { },
                useDarkTheme = useDarkTheme
            )
        }
    }
}

/**
 * Shared by every composable in this file.
 */
private val logger = logging("CustomGrillNameScreen")
