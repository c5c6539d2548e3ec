package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.sdk.cloud.subscription.Subscription
import com.syrerex.subscription.SubscriptionTier
import com.syrerex.connect.R
import java.util.Calendar

internal object ComposableSingletons {
    internal object SubscriptionSettingsSectionKt {
        public val subscriptionSectionPreview: @Composable () -> Unit =
            @Composable {
                // Previews the section with the feature enabled on the premium tier.
                subscriptionSettingsSection(
                        SubscriptionSettings.FeatureEnabled(Subscription(
                                SubscriptionTier.PREMIUM, Calendar.getInstance().apply {
                            // The date is three months after the moment the preview renders, so it
                            // shifts with each render rather than being fixed.
                            add(Calendar.MONTH, 3)
                        }.time, "fake-sku-preview")))
            }

        private val fallbackSectionPreview: @Composable () -> Unit =
            @Composable {
            }
    }

    internal object SyncSystemTimeZoneKt {
        @OptIn(ExperimentalComposeUiApi::class)
        public val timeButtonPreview: @Composable () -> Unit =
            @Composable {
                Text(text = stringResource(
                                R.string.time_and_timezone_button), modifier =
                                Modifier.semantics {
                            // Exposes the test tag as the resource id so tests outside Compose can
                            // find the button; renaming the tag breaks those lookups.
                            testTagsAsResourceId = true
                            testTag = "btn-timeAndTimeZoneButton"
                        }, color = Color.i(), textAlign = TextAlign.Center)
            }

        public val connectivityPreview: @Composable () -> Unit =
            @Composable {
                // The state is remembered so it survives recomposition and starts as CONNECTED;
                // the two empty lambdas make the callbacks no-ops.
                showSyncSystemTimeZoneScreen(remember { mutableStateOf(value =
                                ApplianceConnectivity.CONNECTED) }, {}, {
                })
            }

        // Wraps the connectivity preview in a full-size surface.
        private val spacerPreview: @Composable () -> Unit =
            @Composable {
                Surface(modifier = Modifier.fillMaxSize(), content = connectivityPreview)
            }
    }
}
