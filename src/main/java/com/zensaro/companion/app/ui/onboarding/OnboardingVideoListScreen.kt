/*
 * Shows onboarding instruction videos grouped by section title, and tapping a row plays that row's
 * video in a full-screen modal bottom sheet. The view-model overload collects appliance info and
 * passes its instruction list to the stateless overload. That overload keeps the chosen video URL
 * and the sheet state itself. Back presses, from the system or the app bar, close an open sheet
 * first and call onBackClick only when the sheet is hidden. A non-null onSkip switches on
 * onboarding mode: a heading and description at the top, plus a bottom next button whose measured
 * height pads the end of the list.
 */
package com.zensaro.companion.app.ui.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.recipe.actionButton
import com.zensaro.common.recipe.gradientBackground
import com.zensaro.common.recipe.mediaView
import com.zensaro.common.recipe.onHeightMeasured
import com.zensaro.common.recipe.recipeItemAsyncImage
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.widgets.recipeItemCard
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.recipe.data.OnBoardingInstruction
import com.syrerex.connect.R
import kotlinx.coroutines.launch

@Composable
fun OnboardingVideoScreen(
    model: OnboardingVideoViewModel = hiltViewModel(),
    onSkip :(()->Unit)? = null,
    onBackClick: () -> Unit
) {
    // Starts as null, so nothing is drawn until the first appliance info arrives.
    val applianceInfo by model.applianceInfoState.collectAsState(null)

    applianceInfo?.let {
        val onboardingInstructions = it.onBoardingInstructions
        // With no instructions, onSkip is invoked and the empty list is still composed; if onSkip
        // is null, only the empty list is shown.
        if(onboardingInstructions.isEmpty()){
            // Keyed on Unit, the effect runs once while this branch stays in composition, so
            // onSkip is not called again on each recomposition.
            LaunchedEffect(key1 = Unit){
                onSkip?.invoke()
            }
        }
        // Passing onSkip through is what decides whether the stateless screen runs in onboarding
        // mode.
        OnboardingVideoScreen(onboardingInstructions,onSkip,onBackClick)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OnboardingVideoScreen(
    onboardingInstructions: List<OnBoardingInstruction>,
    onSkip: (() -> Unit)? = null,
    onBackClick: () -> Unit
) {
    // groupBy keeps titles in first-appearance order and items in their original order, e.g. [A1,
    // B1, A2] becomes A:[A1, A2], B:[B1].
    val sectionEntries = onboardingInstructions.groupBy {
        it.sectionTitle
    }
    // Measured height of the bottom button area, kept free at the end of the list
    var yPadding by remember { mutableStateOf(0.dp) }
    val dimensions = AppTheme.dimensions()
    // With half-expansion skipped, show() moves the sheet from hidden straight to fully expanded.
    val modalState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Holds the URL of the last tapped row and starts empty; it is not cleared when the sheet
    // hides.
    val videoUrl  = remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()
    // Enabled unconditionally, so every system back press on this screen goes through this
    // handler.
    BackHandler(true) {
        // Any sheet value other than Hidden, including mid-animation states, counts as open and is
        // hidden instead of navigating back.
        if (modalState.currentValue != ModalBottomSheetValue.Hidden) {
            coroutineScope.launch {
                modalState.hide()
            }
        } else {
            onBackClick()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            Column(Modifier
                .fillMaxSize()
                .background(Color.Black)) {
            // The close icon only hides the sheet; it never calls onBackClick.
            AppBar(
                    title = "",
                    backgroundColor = Color.Black,
                    navigationIcon = Icons.Default.Close,
                    contentColor = Color.White,
                        onBackClick = {
                    coroutineScope.launch {
                        modalState.hide()
                    }
                }
                )
                Box(Modifier
                    .fillMaxSize(1f), contentAlignment = Alignment.Center) {
                    // Reads videoUrl.value during composition, so each new tap recomposes the
                    // player with the new URL.
                    mediaView(null, cookingVideoUrl = videoUrl.value, modifier = Modifier.align(Alignment.Center).aspectRatio(1f), forOnBoarding = true)
                }
            }

        },
        modifier = Modifier.fillMaxSize(),
        sheetState = modalState
    ) {
        Scaffold(
            topBar = {
                AppBar(
                    title = onSkip?.let { "" } ?: stringResource(R.string.settings_know_your_grill),
                    navigationIcon = Icons.Default.ArrowBack,
                    onBackClick = {
                        if (modalState.currentValue != ModalBottomSheetValue.Hidden) {
                            coroutineScope.launch {
                                modalState.hide()
                            }
                        } else {
                            onBackClick()
                        }
                    }
                )
            }
        ) { padding ->
            Box(Modifier.fillMaxSize().padding(padding)) {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(dimensions.verticalPadding)
                ) {
                    // The heading and description items exist only in onboarding mode.
                    if (onSkip != null) {
                        item {
                            Text(stringResource(R.string.settings_know_your_grill))
                        }
                        item {
                            Text(
                                stringResource(R.string.settings_get_started_description),
                                modifier = Modifier.padding(
                                    horizontal = dimensions.horizontalPadding
                                ),
                                style = AppTheme.typography().body1.copy(color = AppTheme.colors().primary)
                            )
                        }
                    }
                    // Each section emits one header item followed by one row per instruction.
                    sectionEntries.forEach { (sectionTitle, section) ->
                        item {
                            Text(
                                sectionTitle,
                                modifier = Modifier.padding(horizontal = dimensions.horizontalPadding),
                                style = AppTheme.typography().subtitle1
                            )
                        }
                        items(section) {
                            Row(Modifier.clickable {
                                // The URL is set before show() is launched, so the sheet opens
                                // with the tapped video rather than the previous one.
                                videoUrl.value = it.videoUrl
                                coroutineScope.launch {
                                    modalState.show()
                                }

                            }.fillMaxWidth()) {
                                // The thumbnail card has a fixed 185 by 104 dp size, and its end
                                // padding uses the vertical padding value.
                                recipeItemCard(
                                    modifier = Modifier.padding(
                                        start = dimensions.horizontalPadding,
                                        end = dimensions.verticalPadding
                                    ).width(185.dp).height(104.dp)
                                ) {
                                    Box(Modifier.fillMaxSize()) {
                                        recipeItemAsyncImage(
                                            it.imageUrl,
                                            null,
                                            contentScale = ContentScale.Crop
                                        )
                                        // The play icon is drawn after the image, so it sits on
                                        // top, centred on the thumbnail.
                                        Image(painterResource(id = R.drawable.play_circle), null, Modifier.size(36.dp).align(Alignment.Center))
                                    }
                                }
                                Text(
                                    it.instructionTitle,
                                    modifier = Modifier.align(Alignment.CenterVertically).padding(end = dimensions.horizontalPadding),
                                    style = AppTheme.typography().body2
                                )
                            }
                        }
                    }
                    // The trailing spacer lets the last row scroll clear of the bottom button.
                    // yPadding stays 0 until the button reports its height, and it stays 0 when
                    // there is no button.
                    item {
                        Spacer(Modifier.height(yPadding + dimensions.sectionSpacing))
                    }
                }
                if (onSkip != null) {
                    // The gradient box uses the same height as the trailing spacer, so the list
                    // fades out behind the button area.
                    Box(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .gradientBackground(CommonTheme.colors().background)
                            .height(yPadding + dimensions.sectionSpacing)
                            .fillMaxWidth()
                    )
                    // The measured-height callback writes yPadding, which recomposes both the
                    // spacer and the gradient. For example, if it reports 56.dp and sectionSpacing
                    // is 24.dp, both become 80.dp tall. The button calls onSkip directly.
                    actionButton(
                        R.string.next_step,
                        Modifier
                            .padding(horizontal = dimensions.horizontalPadding, vertical = dimensions.verticalPadding)
                            .align(Alignment.BottomCenter)
                            .onHeightMeasured(dimensions.verticalPadding) { yPadding = it },
                        onSkip,
                        testTag = "btn-onboardingVideoListNext"
                    )
                }
            }
        }
    }


}
