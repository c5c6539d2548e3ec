/*
 * Shows a screen that explains product registration for one appliance before the user goes on. The
 * entry composable observes the appliance through the view model as a flow that starts as null. It
 * passes the current value and the callbacks to a stateless layout. The layout picks a toolbar,
 * then stacks the image, title and description in a centered area above a full-width continue
 * button.
 */
package com.syrerex.companion.app.ui.registration

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.connect.R
import com.syrerex.recipe.data.ApplianceInfo

@Composable
fun ProductRegistrationRationaleScreen(
    applianceId: String,
    model: ProductRegistrationViewModel = hiltViewModel(),
    isUs: Boolean,
    onContinue: () -> Unit,
    backClicked: () -> Unit,
    skipClicked: () -> Unit
) {
    // The system back press goes to the same callback as the toolbar back arrow, so both ways out
    // behave the same.
    BackHandler(onBack = backClicked)

    // Until the flow emits, info is null, so the first frame shows an empty name and whatever
    // ApplianceImage draws for a null appliance.
    RationaleContentLayout(
        info = model.observeAppliance(applianceId).collectAsState(initial = null).value,
        isUs = isUs,
        onContinue = onContinue,
        backClicked = backClicked,
        skipClicked = skipClicked
    )
}

/**
 * Takes all data and callbacks as parameters and reads no view model, so it can be driven with a
 * fixed ApplianceInfo.
 */
@Composable
internal fun RationaleContentLayout(
    info: ApplianceInfo?,
    isUs: Boolean,
    onContinue: () -> Unit,
    backClicked: () -> Unit,
    skipClicked: () -> Unit
) {
    // A null info yields an empty name, so the three formatted strings below still receive their
    // argument.
    val name = info?.name.orEmpty()
    Surface {
        // Only when isUs is true does the toolbar offer a skip; otherwise the user can only go
        // back or continue. Both toolbars get an empty title.
        if (isUs) {
            AppBarWithSkip(
                title = "",
                onBackClick = backClicked,
                onSkip = skipClicked
            )
        } else {
            AppBar(
                title = "",
                onBack = backClicked
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(JuneCommonDimensions.spacingXXL),
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) gives this column all the height the button leaves, which pins the button
            // to the bottom and centers the image and text above it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The bottom padding sits inside the 230dp box, so it shrinks the drawn image
                // rather than adding space below it.
                ApplianceImage(
                    appliance = info,
                    modifier = Modifier
                        .width(230.dp)
                        .height(230.dp)
                        .padding(bottom = JuneCommonDimensions.spacingXXL)
                )

                Text(
                    text = stringResource(id = R.string.register_device_title, name),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
                )

                Spacer(modifier = Modifier.height(JuneCommonDimensions.spacingXXL))
                // Medium alpha dims the description relative to the title.
                Text(
                    text = stringResource(id = R.string.register_device_description, name),
                    modifier = Modifier
                        .alpha(ContentAlpha.medium),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }

            // UI tests find this button by its testTag.
            PrimaryButton(
                text = stringResource(id = R.string.register_device_button, name),
                onClick = onContinue,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                testTag = "btn-registerMyDevice"
            )

        }
    }

}
