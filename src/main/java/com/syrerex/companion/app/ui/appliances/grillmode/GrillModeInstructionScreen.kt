/*
 * Shows a list of grill mode instructions as a swipeable carousel, one instruction per page, under
 * an app bar. The screen owns the pager state and passes its scroll flags to the button row, so
 * the buttons always match the visible page. Next and Previous animate the pager through a
 * coroutine scope. On the last page the row swaps to a single confirm button that calls onStart.
 * System back and the app bar arrow both call onBack.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syrerex.common.recipe.PlayerCarousel
import com.syrerex.common.recipe.MediaView
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.widgets.NextButton
import com.syrerex.common.widgets.PreviousButton
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.recipe.data.ApplianceGrillModeInstruction
import kotlinx.coroutines.launch
import androidx.compose.foundation.pager.rememberPagerState

@Composable
fun GrillModeInstructionScreen(
    title: String,
    grillModeInstructions: List<ApplianceGrillModeInstruction>,
    onBack: () -> Unit,
    onStart: () -> Unit,
) {
    // Enabled is fixed to true, so the system back gesture never falls through to the default
    // handler while this screen is shown.
    BackHandler(enabled = true, onBack = onBack)
    Surface(modifier = Modifier.fillMaxSize()) {
        // The page count is read through a lambda, so it follows the list size. With a single
        // instruction, canScrollForward is false from the start and only the confirm button
        // appears.
        val pagerState = rememberPagerState(pageCount = { grillModeInstructions.size })
        Column {
            AppBar(
                title = title,
                onBack = onBack,
            )
            PlayerCarousel(state = pagerState,
                key = null,
                body = { page ->
                    val instruction = grillModeInstructions[page]
                    InstructionPageContent(instruction = instruction)
                },
                buttons = {
                    val scope = rememberCoroutineScope()
                    InstructionPageButtons(
                        onNext = {
                            scope.launch {
                                // Next is only shown while canScrollForward is true, so the target
                                // stays in range. With three instructions, a tap on page 1 moves
                                // to page 2, where the row switches to confirm.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        },
                        onPrevious = {
                            scope.launch {
                                // Previous is disabled when canScrollBackward is false, so page 0
                                // never asks for page -1.
                                pagerState.animateScrollToPage(pagerState.currentPage - 1)
                            }
                        },
                        canGoBack = pagerState.canScrollBackward,
                        canGoForward = pagerState.canScrollForward,
                        onStart = onStart
                    )
                },
                progressbar = {})
        }
    }
}

/**
 * The layout depends only on the two flags. The last page shows confirm, and every earlier page
 * shows Previous and Next spread to opposite edges.
 */
@Composable
private fun InstructionPageButtons(
    canGoBack: Boolean,
    canGoForward: Boolean,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onStart: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = CommonTheme.dimensions.spacingM),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // On the last page only the confirm button is shown
        if (!canGoForward) {
            // This is the only place onStart is wired to a control, so starting requires paging
            // through to the final instruction.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.confirm_button),
                onClick = onStart,
            )
        } else {
            PreviousButton(
                enabled = canGoBack,
                onClick = onPrevious
            )
            NextButton(
                onClick = onNext
            )
        }
    }
}

@Composable
private fun InstructionPageContent(instruction: ApplianceGrillModeInstruction) {
    val dimensions = AppTheme.dimensions
    Column {
        // The media block and its spacer appear only when at least one URL is present, so
        // text-only steps start at the top without a gap.
        if (instruction.videoUrl != null || instruction.imageUrl != null) {
            // The aspect ratio of 1 makes the media a square as wide as the page.
            MediaView(
                imgUrl = instruction.imageUrl,
                videoUrl = instruction.videoUrl,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            )
            Spacer(modifier = Modifier.height(dimensions.spacingXXL))
        }

        Column(
            modifier = Modifier
                .padding(horizontal = dimensions.spacingM),
        ) {
            // The title and body share an 18 sp size and differ only in weight.
            Text(
                text = instruction.title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(dimensions.spacingTiny))
            Text(
                text = instruction.instruction,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}
