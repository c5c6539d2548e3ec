/*
 * Shows a screen that asks the user to opt in to or out of analytics tracking. The first
 * `AnalyticsRequestScreen` overload gets a `SettingsViewModel` from Hilt and collects its remote
 * config to find a privacy policy URL. It then hands that URL and two callbacks to the stateless
 * overload, which draws the layout. Both buttons report the user's choice through
 * `updateAnalyticsTracking` and then call `onBackClick`. The system back gesture is handled
 * separately in the stateful overload. The preview renders the stateless overload with a fixed URL
 * and no-op callbacks.
 */
package com.zensaro.companion.app.ui.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.theme.CommonTheme
import com.zensaro.companion.app.ui.helpers.UrlHandler
import com.syrerex.companion.app.ui.settings.SettingsViewModel
import com.syrerex.companion.theme.AppTheme
import com.zensaro.companion.theme.darkColors
import com.zensaro.companion.widgets.JuneButton
import com.zensaro.companion.widgets.JuneOutlinedButton
import com.syrerex.connect.R

/**
 * Stateful entry point. Its Hilt view model is built through the assisted factory, whose `create`
 * is called with `null`. It maps the stateless screen's Boolean choice onto
 * `updateAnalyticsSetting(true, enabled)`.
 */
@Composable
fun AnalyticsRequestScreen(viewModel: SettingsViewModel = hiltViewModel<SettingsViewModel, SettingsViewModel.Factory>(creationCallback = { it.create(null) }), onBackClick: () -> Unit) {
    // Intercepts system back while this screen is composed. It calls `updateAnalyticsSetting` with
    // the single argument `true`, not the two-argument form the buttons use, and then navigates
    // away through `onBackClick`.
    BackHandler {
        viewModel.updateAnalyticsSetting(true)
        onBackClick()
    }
    // `collectAsState(null)` starts as `null` until the flow emits. Until then, and whenever the
    // config or its `privacyPolicyUrl` is null, the privacy link is not shown.
    val countryConfig by viewModel.remoteConfigFlow.collectAsState(null)
    AnalyticsRequestScreen(countryConfig?.privacyPolicyUrl, onBackClick) { enabled ->
        viewModel.updateAnalyticsSetting(true, enabled)
    }
}

/**
 * Stateless layout, so it can be previewed and tested without a view model. The opt-in annotation
 * is needed because `testTagsAsResourceId` is experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AnalyticsRequestScreen(
    countryPrivacyUrl: String?,
    onBackClick: () -> Unit,
    updateAnalyticsTracking: (Boolean) -> Unit,
) {
    // Read here in composable scope, because the `clickable` lambda below is not composable and
    // cannot read a `CompositionLocal` itself.
    val uriHandler = LocalUriHandler.current
    val dimensions = AppTheme.dimensions
    Scaffold { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // `weight(1f)` gives this scrolling column whatever height the button column leaves
            // over. This keeps the buttons pinned to the bottom, while long text scrolls inside
            // this area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensions.spacingXL)
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .semantics {
                        // Exposes the test tag as a resource id, so UI Automator-style tests can
                        // find this node.
                        testTagsAsResourceId = true
                        testTag = "tbl-analytics"
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // `uppercase()` with no arguments is locale-invariant in Kotlin, so the title's
                // casing does not follow the device locale.
                Text(
                    stringResource(R.string.request_analytics_tracking_title).uppercase(),
                    modifier = Modifier
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-analyticsHeader"
                        },
                    style = AppTheme.typography.title,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(
                    modifier = Modifier
                        .height(CommonTheme.dimensions.spacingS)
                )
                Text(
                    stringResource(R.string.request_analytics_tracking_description),
                    modifier = Modifier
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-description"
                        },
                    style = AppTheme.typography.body,
                )
                // The smart cast to non-null `String` lets the `clickable` lambda pass
                // `countryPrivacyUrl` straight to `UrlHandler.openUrl`.
                if (countryPrivacyUrl != null) {
                    Text(
                        stringResource(R.string.view_privacy_policy),
                        modifier = Modifier
                            .clickable { UrlHandler.openUrl(uriHandler, countryPrivacyUrl) }
                            .semantics {
                                testTagsAsResourceId = true
                                testTag = "lnk-analyticsPrivacyLink"
                            },
                        style = AppTheme.typography.body,
                        textDecoration = TextDecoration.Underline,
                    )
                }
                // The box is a fixed 256dp tall with 48dp of padding on every side. That leaves
                // 256 − 2×48 = 160dp of height for the image, which `fillMaxHeight` fills and
                // `Alignment.Center` centres horizontally.
                Box(
                    modifier = Modifier
                        .height(256.dp)
                        .fillMaxWidth()
                        .padding(48.dp),
                ) {
                    // A null `contentDescription` marks the image as decorative, so accessibility
                    // services skip it.
                    Image(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxHeight(),
                        painter = painterResource(id = R.drawable.kettle_red_weber),
                        contentDescription = null
                    )
                }
            }
            // Sits below the weighted column and takes only the height its buttons need.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(dimensions.spacingXL),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Opt-in reports `true` before navigating back, so the choice is passed on before
                // the screen is left.
                JuneButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "btn-analyticsOptIn"
                        },
                    onClick = {
                        updateAnalyticsTracking(true)
                        onBackClick()
                    },
                    textResId = R.string.request_analytics_tracking_button_allow
                )
                // Opt-out reports `false` and then navigates back, in the same order as opt-in.
                JuneOutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "btn-analyticsOptOut"
                        },
                    onClick = {
                        updateAnalyticsTracking(false)
                        onBackClick()
                    },
                    textResId = R.string.request_analytics_tracking_button_skip
                )
            }
        }
    }
}

/**
 * Wraps the screen in `darkColors(false)` for the theme. Its empty callbacks mean the buttons do
 * nothing in the preview.
 */
@Preview
@Composable
fun AnalyticsRequestScreenPreview() {
    darkColors(false) {
        AnalyticsRequestScreen(
            countryPrivacyUrl = "https://google.com",
            onBackClick = { },
            updateAnalyticsTracking = {},
        )
    }
}
