package com.syrerex.companion.app.ui.weberid

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.WeberTypography
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.connect.R
import kotlinx.coroutines.launch

/**
 * Shows the sign-up prompt as a modal bottom sheet that is open on first composition; once closed,
 * the saved flag keeps it hidden, even across activity recreation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun WeberIdSignUpPrompt(
    onLearnMore: () -> Unit,
    onDismiss: () -> Unit = {}
) {
    // Skipping the partially expanded state makes the sheet open and hide in one step between
    // fully expanded and hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // This scope is tied to this composable, so the suspend hide() animation can be started from a
    // plain click callback.
    val coroutineScope = rememberCoroutineScope()
    var sheetVisible by rememberSaveable { mutableStateOf(true) }

    // Once the flag is false, the sheet leaves composition entirely rather than just being
    // collapsed.
    if(sheetVisible){
        // A swipe down, a tap outside or the back button lands here, and only this path calls
        // onDismiss.
        ModalBottomSheet(
            onDismissRequest = {
                sheetVisible = false
                onDismiss.invoke()
            },
            sheetState = sheetState,
            containerColor = CommonTheme.colors.sheetBackground,
            dragHandle = {},
        ) {
            // The hide animation is started, and onLearnMore runs at once without waiting for it
            // to finish; onDismiss is not called on this path.
            SignUpPromptContent(
                onLearnMore = { coroutineScope.launch { sheetState.hide() }
                    .invokeOnCompletion { if (!sheetState.isVisible)
                        // The flag is cleared only if the sheet really ended up hidden; if the
                        // hide job was cancelled, the sheet stays in composition.
                        sheetVisible = false
                    }
                    onLearnMore()
                }
            )
        }
    }
}

/**
 * Renders a header image, title, description and a full-width button; the button only forwards
 * onLearnMore, so the caller decides what clicking does.
 */
@Composable
fun SignUpPromptContent(
    onLearnMore: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxWidth(),
    ) {

        // Crop scales the image to fill the full width at a fixed 250dp height and trims the
        // overflow; a null description makes accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.weber_id_teaser_1),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
        )

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(CommonTheme.dimensions.spacingM),
        ) {

            // Uppercasing with the first configured locale makes the case mapping follow the
            // user's language, not the JVM default.
            Text(
                text = stringResource(id = R.string.weber_account_do_more_title)
                    .uppercase(LocalConfiguration.current.locales[0]),
                fontSize = 24.sp,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                style = WeberTypography.title
            )

            Spacer(modifier = Modifier.height(CommonTheme.dimensions.spacingXXL))

            Text(
                text = stringResource(id = R.string.weber_account_do_more_description),
                textAlign = TextAlign.Center,
                style = WeberTypography.body,
            )

            Spacer(modifier = Modifier.height(CommonTheme.dimensions.spacingXXL))

            PrimaryButton(
                onClick = onLearnMore,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(id = R.string.sign_up))
            }
        }


    }
}
