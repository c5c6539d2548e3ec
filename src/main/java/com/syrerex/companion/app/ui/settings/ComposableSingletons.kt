/*
 * Holds ready-made composable lambdas that draw the settings screens with fixed sample values,
 * grouped into one nested object per screen. Each lambda renders only when it is called inside a
 * composition, and its callbacks do nothing, so interacting with a preview never changes what it
 * shows. Some values wrap another value from the same object in a Material Surface.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.WeightUnit
import com.syrerex.settings.CompanionTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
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

/** Preview content for the settings screens, built with sample values and no-op callbacks. */
internal object ComposableSingletons {

    object ContactUsScreenKt {
        /**
         * These three empty functions back the call, email and back callbacks, so tapping those
         * actions in the preview has no effect.
         */
        private fun noOpFirst() {}
        private fun noOpSecond() {}
        private fun noOpThird() {}
        /**
         * Renders the contact screen with the sample phone number and email and with the Instabug
         * option turned on.
         */
        val contactUsContent = @Composable {
            ContactUsScreen(
                phoneNumber = "1 012-345-6789",
                email = "email@example.com",
                showInstabug = true,
                makeCall = { noOpFirst() },
                sendEmail = { noOpSecond() },
                goBack = { noOpThird() },
            )
        }

        val contactUsDefaultContent = @Composable {
            ContactUsScreen(
                phoneNumber = "1 012-345-6789",
                email = "email@example.com",
                showInstabug = true,
                makeCall = { noOpFirst() },
                sendEmail = { noOpSecond() },
                goBack = { noOpThird() },
            )
        }
    }
    /**
     * Both themes use the same content composable and differ only in the CompanionTheme value
     * passed in; the theme-selection callback is ignored.
     */
    object AppThemeScreenKt {
        val lightThemeContent: @Composable () -> Unit = {
            AppThemeScreenContent(CompanionTheme.LIGHT_MODE, onThemeSelected = {})
        }

        val lightThemeWrapperContent: @Composable () -> Unit = {
            Surface {
                // The Surface supplies a background and content color from the current Material
                // theme, so the bare content is drawn on a surface instead of an empty canvas.
                lightThemeContent()
            }
        }

        val darkThemeContent: @Composable () -> Unit = {
            AppThemeScreenContent(CompanionTheme.DARK_MODE, onThemeSelected = {})
        }

        val darkThemeWrapperContent: @Composable () -> Unit = {
            Surface {
                darkThemeContent()
            }
        }
    }

    object ApplianceSettingsScreenKt {

        /**
         * The two appliance previews share the model and display name and differ only in
         * subscriptionEnabled, here false and below true.
         */
        val applianceSmokeFireContent: @Composable () -> Unit = {
            SettingsPreview(
                applianceModel = ApplianceModel.Grill.SmokeFire,
                displayName = "Darth Smokus",
                subscriptionEnabled = false,
            )
        }

        val applianceDefaultContent: @Composable () -> Unit = {
            SettingsPreview(
                applianceModel = ApplianceModel.Grill.SmokeFire,
                displayName = "Darth Smokus",
                subscriptionEnabled = true,
            )
        }
    }

    object GlobalTankScaleScreenKt {

        /**
         * Shows the unit alert with POUND selected; because updateUnit does nothing, picking
         * another unit leaves POUND in place.
         */
        val globalTankScalePoundContent: @Composable () -> Unit = {
            ShowUnitSelectionAlert(
                tankWeightUnit = WeightUnit.POUND,
                dismissAlert = {},
                updateUnit = {},
            )
        }

        /**
         * Renders the screen with the set-tank part hidden and the units part shown.
         */
        val globalTankScaleFalseTrueContent: @Composable () -> Unit = {
            ScreenPreview(showSetTank = false, showUnits = true)
        }

        val globalTankScaleTrueContent: @Composable () -> Unit = {
            ScreenPreview(showSetTank = true, showUnits = true)
        }

        val globalTankScaleTrueTrueContent: @Composable () -> Unit = {
            ScreenPreview(showSetTank = true, showUnits = true)
        }
    }

    internal object SubscriptionSettingsSectionKt {
        public val subscriptionSectionPreview: @Composable () -> Unit =
            @Composable {
                // Renders the section in its FeatureEnabled state for a PREMIUM subscription with
                // a placeholder SKU.
                SubscriptionSettingsSection(
                        SubscriptionSettings.FeatureEnabled(Subscription(
                                SubscriptionTier.PREMIUM, Calendar.getInstance().apply {
                            // The expiry is computed each time the lambda composes, three months
                            // after the current time; Calendar clamps the day when the target
                            // month is shorter.
                            add(Calendar.MONTH, 3)
                        }.time, "fake-sku-preview")))
            }

        private val fallbackSectionPreview: @Composable () -> Unit =
            @Composable {
            }
    }

    internal object SyncSystemTimeZoneScreenKt {
        /**
         * The opt-in is needed because testTagsAsResourceId is an experimental Compose UI API.
         */
        @OptIn(ExperimentalComposeUiApi::class)
        public val timeButtonPreview: @Composable () -> Unit =
            @Composable {
                Text(text = stringResource(
                                R.string.time_and_timezone_button), modifier =
                                Modifier.semantics {
                            // Exposes the testTag below as the view resource id, so UI Automator
                            // style tests can find this text by that id.
                            testTagsAsResourceId = true
                            testTag = "btn-timeAndTimeZoneButton"
                        }, color = Color.White, textAlign = TextAlign.Center)
            }

        public val connectivityPreview: @Composable () -> Unit =
            @Composable {
                // remember keeps the same MutableState across recompositions, so the screen always
                // sees CONNECTED; the two trailing lambdas are no-op callbacks.
                SyncSystemTimeZoneScreen(remember { mutableStateOf(value =
                                ApplianceConnectivity.CONNECTED) }, {}, {
                })
            }

        // Wraps the connectivity preview in a full-size surface.
        private val spacerPreview: @Composable () -> Unit =
            @Composable {
                // connectivityPreview is passed as the Surface content, so it fills the whole
                // available area.
                Surface(modifier = Modifier.fillMaxSize(), content = connectivityPreview)
            }
    }
}
