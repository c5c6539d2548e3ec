/*
 * An onboarding screen that asks the user to allow or skip analytics tracking.
 * AnalyticsRequestScreen gets a SettingsViewModel from Hilt, reads its remote config flow for the
 * privacy policy link, and passes plain values and callbacks to AnalyticsRequestContent, which
 * only draws the UI. Each exit path records a setting on the model first and then calls
 * onBackClick. The system back gesture and the two buttons all leave the screen the same way.
 */
package com.syrerex.companion.app.ui.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.theme.CommonDimensions
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.tryOpenUri
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.OutlineButton
import com.syrerex.companion.app.ui.settings.SettingsViewModel
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

/**
 * Builds the ViewModel through its assisted factory, passing null to create. Keeping the model
 * here lets AnalyticsRequestContent be previewed or tested with plain lambdas.
 */
@Composable
fun AnalyticsRequestScreen(
    model: SettingsViewModel = hiltViewModel<SettingsViewModel, SettingsViewModel.Factory>(
        creationCallback = { it.create(null) }
    ),
    onBackClick: () -> Unit
) {
    // Intercepts system back so that leaving calls updateAnalyticsSetting with only true before
    // navigating away. The buttons instead pass the user's choice as a second argument.
    BackHandler {
        model.updateAnalyticsSetting(true)
        onBackClick()
    }

    // Starts as null until the flow emits, so the privacy link stays hidden at first and shows up
    // once config arrives.
    val countryConfig by model.remoteConfigFlow.collectAsState(null)

    // Wraps the two-argument model call into a single Boolean callback so the content composable
    // does not depend on the ViewModel.
    AnalyticsRequestContent(
        privacyPolicyUrl = countryConfig?.privacyPolicyUrl,
        onBackClick = onBackClick,
        updateAnalyticsTracking = {
            model.updateAnalyticsSetting(true, it)
        }
    )
}

/**
 * Stateless layout. Every button click calls updateAnalyticsTracking before onBackClick, so the
 * choice is handed over before navigation starts.
 */
@Composable
fun AnalyticsRequestContent(
    privacyPolicyUrl: String?,
    onBackClick: () -> Unit,
    updateAnalyticsTracking: (Boolean) -> Unit
) {
    val dimensions: CommonDimensions = AppTheme.dimensions
    // Read once during composition and captured by the link's click lambda below.
    val uriHandler = LocalUriHandler.current
    Scaffold { scaffoldPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding)
        ) {
            // weight(1f) gives this text block whatever height the image box and buttons leave.
            // verticalScroll lets long translated text scroll while the buttons stay pinned at the
            // bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensions.spacingBase)
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .semantics {
                        // Exposes the testTag as a resource id, so UI Automator style tests can
                        // find the node by id.
                        testTagsAsResourceId = true
                        testTag = "tbl-analytics"
                    }
            ) {
                // Uppercases with the device's primary locale, so locale-specific casing rules
                // apply, for example the Turkish dotted i.
                Text(
                    text = stringResource(id = R.string.request_analytics_tracking_title)
                        .uppercase(LocalConfiguration.current.locales[0]),
                    modifier = Modifier.semantics {
                        testTagsAsResourceId = true
                        testTag = "txt-analyticsHeader"
                    },
                    fontWeight = FontWeight.Bold,
                    style = AppTheme.typography.title
                )

                Spacer(modifier = Modifier.height(CommonTheme.dimensions.spacingS))

                Text(
                    text = stringResource(id = R.string.request_analytics_tracking_description),
                    modifier = Modifier.semantics {
                        testTagsAsResourceId = true
                        testTag = "txt-description"
                    },
                    style = AppTheme.typography.body
                )

                // Smart cast: inside this branch the URL is a non-null String, so the click lambda
                // can pass it directly.
                if (privacyPolicyUrl != null) {
                    Text(
                        text = stringResource(id = R.string.view_privacy_policy),
                        modifier = Modifier
                            .clickable {
                                uriHandler.tryOpenUri(privacyPolicyUrl)
                            }
                            .semantics {
                                testTagsAsResourceId = true
                                testTag = "lnk-analyticsPrivacyLink"
                            },
                        textDecoration = TextDecoration.Underline,
                        style = AppTheme.typography.body
                    )
                }
            }

            // A fixed 256 dp height with 48 dp padding on every side leaves 160 dp for the image.
            // fillMaxHeight then scales the image to that height.
            Box(
                modifier = Modifier
                    .height(256.dp)
                    .fillMaxWidth()
                    .padding(48.dp)
            ) {
                // A null content description marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painterResource(id = R.drawable.kettle_red_weber),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxHeight()
                )
            }

            // wrapContentHeight sizes this column to the buttons alone. The weighted text column
            // above absorbs any spare space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(dimensions.spacingBase)
            ) {
                // Opting in passes true, then leaves the screen.
                PrimaryButton(
                    text = stringResource(id = R.string.request_analytics_tracking_button_allow),
                    onClick = {
                        updateAnalyticsTracking(true)
                        onBackClick()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "btn-analyticsOptIn"
                        },
                )

                Spacer(modifier = Modifier.height(dimensions.spacingBase))

                // Skipping passes false but still leaves through the same onBackClick path.
                OutlineButton(
                    text = stringResource(id = R.string.request_analytics_tracking_button_skip),
                    onClick = {
                        updateAnalyticsTracking(false)
                        onBackClick()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "btn-analyticsOptOut"
                        }
                )
            }
        }
    }
}
