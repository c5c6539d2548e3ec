/*
 * Shows a screen explaining product registration for one appliance: its picture, a title and a
 * description that include its name, and a continue button. The first overload takes an appliance
 * id and collects the view model's appliance info as state. It then passes the current value to
 * the second overload, which holds no state and only draws. That overload accepts null, so it can
 * draw before any data arrives and also in the preview.
 */
package com.zensaro.companion.app.ui.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.common.theme.JuneCommonDimensions
import com.zensaro.companion.app.ui.widgets.ApplianceImage
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.Theme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.JuneButtonWithText
import com.zensaro.recipe.data.ApplianceInfo
import com.syrerex.connect.R

/**
 * By default the model comes from Hilt, so callers normally pass only the id and the two
 * callbacks.
 */
@Composable
fun ProductRegistrationRationaleScreen(
    applianceId: String,
    model: ProductRegistrationViewModel = hiltViewModel(),
    onContinue: () -> Unit,
    backClicked: () -> Unit
) {
    // The state starts as null and takes each value the model emits, and each new value recomposes
    // the content below with the latest info.
    val applianceInfoLiveData = model
        .observeApplianceInfo(applianceId)
        .collectAsState(null)
    ProductRegistrationRationaleScreen(
        applianceInfo = applianceInfoLiveData.value,
        onContinue = onContinue,
        backClicked = backClicked,
    )
}

@Composable
fun ProductRegistrationRationaleScreen(
    applianceInfo: ApplianceInfo?,
    onContinue: () -> Unit,
    backClicked: () -> Unit,
) {
    // Until info arrives, the name is empty, so the title, description and button text are all
    // formatted with an empty name.
    val applianceName = applianceInfo?.name ?: ""

    Surface {
        AppBar("", backClicked = backClicked)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(JuneCommonDimensions.spacingXXSmall),
        ) {
            // Centered content takes the remaining height above the button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The size is a fixed 230dp square, and because the padding comes after the size,
                // the bottom padding is taken from inside that square.
                ApplianceImage(
                    applianceInfo = applianceInfo,
                    modifier = Modifier
                        .width(230.dp)
                        .height(230.dp)
                        .padding(bottom = JuneCommonDimensions.spacingXXSmall)
                )
                Text(
                    stringResource(id = R.string.register_device_title, applianceName),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline
                )
                Spacer(modifier = Modifier.height(JuneCommonDimensions.spacingXXSmall))
                // Medium content alpha dims the description relative to the headline above it.
                Text(
                    stringResource(id = R.string.register_device_description, applianceName),
                    modifier = Modifier.alpha(ContentAlpha.medium),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }
            // The button sits outside the weighted column, so it stays at the bottom. fillMaxWidth
            // followed by wrapContentWidth centres it horizontally at its own width, and the test
            // tag lets UI tests find it.
            JuneButtonWithText(
                stringResource(id = R.string.register_device_button, applianceName),
                onContinue,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(),
                testTag = "btn-registerMyDevice"
            )
        }
    }
}


/**
 * Passes null info and no-op callbacks, so the preview shows the layout with an empty appliance
 * name in the light theme.
 */
@Preview
@Composable
fun LightProductRegistrationRationalePreview() {
    Theme(
        isDarkTheme = false,
        content = {
            ProductRegistrationRationaleScreen(
                applianceInfo = null,
                onContinue = {},
                backClicked = {}
            )
        },
    )
}
