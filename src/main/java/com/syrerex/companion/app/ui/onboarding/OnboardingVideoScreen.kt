/*
 * Shows an appliance's onboarding instructions from the view model's applianceInfo flow as a list
 * grouped by section. Videos open through the platform URI handler, and descriptions open in a
 * dialog. OnboardingVideoScreen holds the only UI state: the instruction whose description is
 * showing. InstructionList keeps no state and reports taps through its two callbacks, which either
 * open a URI or set that state.
 */
package com.syrerex.companion.app.ui.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.recipe.data.OnBoardingInstruction

/**
 * The "get started" videos of an appliance: its onboarding instructions, grouped by section. A
 * tap opens the instruction's video; instructions with a description can show it. [onContinue]
 * adds a button to go on (the onboarding step); without it the screen is only left by going back.
 */
@Composable
fun OnboardingVideoScreen(
    applianceId: String,
    viewModel: OnboardingVideoViewModel = hiltViewModel<OnboardingVideoViewModel, OnboardingVideoViewModel.Factory> {
        // The factory runs only when this owner's store holds no such view model yet, so it gets
        // the applianceId from the first composition.
        it.create(applianceId)
    },
    onContinue: (() -> Unit)?,
    navigateBack: () -> Unit,
) {
    // System back calls navigateBack, the same as the app bar's back button.
    BackHandler(onBack = navigateBack)
    // Null until the appliance info loads, and the list then shows empty.
    val applianceInfo by viewModel.applianceInfo.collectAsState()
    val uriHandler = LocalUriHandler.current
    // A null value means no dialog. It uses plain remember, so an open dialog is not restored
    // after a configuration change.
    var shownDescription by remember { mutableStateOf<OnBoardingInstruction?>(null) }

    Scaffold(
        topBar = { AppBar(title = stringResource(R.string.get_started), onBack = navigateBack) },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // weight(1f) lets the list take the space left above the optional button, so the
            // button stays at the bottom.
            InstructionList(
                items = applianceInfo?.onBoardingInstructions.orEmpty(),
                onGotoDemoScreen = { uriHandler.openUri(it.videoUrl) },
                onShowBottomSheet = { shownDescription = it },
                modifier = Modifier.weight(1f),
            )
            // With no onContinue, no button is drawn, and the screen can only be left by going
            // back.
            onContinue?.let {
                PrimaryButton(
                    onClick = it,
                    text = stringResource(R.string.next_step),
                    modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.padding),
                    testTag = "btn-onboardingVideoNext",
                )
            }
        }
    }

    // Drawn outside the Scaffold over the whole screen. Both dismissing and OK clear the state,
    // which closes the dialog.
    shownDescription?.let { instruction ->
        AlertDialog(
            onDismissRequest = { shownDescription = null },
            title = { Text(instruction.instructionTitle) },
            text = { Text(instruction.description.orEmpty()) },
            confirmButton = {
                TextButton(onClick = { shownDescription = null }) { Text(stringResource(R.string.ok_button_text)) }
            },
        )
    }
}

/**
 * One row per instruction under its section's title; [onGotoDemoScreen] gets a tapped row and
 * [onShowBottomSheet] the row whose description is asked for.
 */
@Composable
fun InstructionList(
    items: List<OnBoardingInstruction>,
    onGotoDemoScreen: (OnBoardingInstruction) -> Unit,
    onShowBottomSheet: (OnBoardingInstruction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val padding = AppTheme.dimensions.padding
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // groupBy keeps sections in the order they first appear and keeps each section's
        // instructions in list order. Same-titled instructions that are not next to each other are
        // merged under one heading.
        items.groupBy { it.sectionTitle }.forEach { (section, instructions) ->
            item(key = "section-$section") {
                Text(
                    text = section,
                    style = AppTheme.typography.sectionHeader,
                    modifier = Modifier.padding(horizontal = padding, vertical = padding / 2),
                )
            }
            // Rows carry no key, so they are tracked by position. The whole row opens the video,
            // and the help button inside handles its own tap.
            items(instructions) { instruction ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onGotoDemoScreen(instruction) }
                        .padding(horizontal = padding, vertical = padding / 2),
                ) {
                    Text(text = instruction.instructionTitle, style = AppTheme.typography.body)
                    // The help button appears for any description that is not null, even an empty
                    // one.
                    if (instruction.description != null) {
                        TextButton(onClick = { onShowBottomSheet(instruction) }) {
                            Text(stringResource(R.string.help_str))
                        }
                    }
                }
            }
        }
    }
}
