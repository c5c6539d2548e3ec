package com.syrerex.companion.app.ui.settings

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.WeightUnit
import com.syrerex.settings.CompanionTheme

/** Preview content for the settings screens, built with sample values and no-op callbacks. */
internal object ComposableSingletons {

    /**
     * Named no-op functions are shared by both contact previews, so their tap callbacks do
     * nothing.
     */
    object ContactUsScreenKt {
        private fun noOpFirst() {}
        private fun noOpSecond() {}
        private fun noOpThird() {}
        /**
         * Kept as a val in an object, so every use gets the same lambda instance.
         */
        val contactUsContent = @Composable {
            ContactUsScreen(
                phoneNumber = "1 012-345-6789",
                emailAddress = "email@example.com",
                acceptedApplePrivacyPolicy = true,
                onTapPhoneRemindMeLater = { noOpFirst() },
                onTapPhoneAskApple = { noOpSecond() },
                onTapEmailFeedback = { noOpThird() },
            )
        }

        val contactUsDefaultContent = @Composable {
            ContactUsScreen(
                phoneNumber = "1 012-345-6789",
                emailAddress = "email@example.com",
                acceptedApplePrivacyPolicy = true,
                onTapPhoneRemindMeLater = { noOpFirst() },
                onTapPhoneAskApple = { noOpSecond() },
                onTapEmailFeedback = { noOpThird() },
            )
        }
    }
    object AppThemeScreenKt {
        /**
         * The empty onThemeSelected keeps LIGHT_MODE fixed in this preview.
         */
        val lightThemeContent: @Composable () -> Unit = {
            renderAppThemeScreenContent(CompanionTheme.LIGHT_MODE, onThemeSelected = {})
        }

        /**
         * Surface supplies the theme's background and content colors, which the bare content
         * lambda does not set by itself.
         */
        val lightThemeWrapperContent: @Composable () -> Unit = {
            Surface {
                lightThemeContent()
            }
        }

        val darkThemeContent: @Composable () -> Unit = {
            renderAppThemeScreenContent(CompanionTheme.DARK_MODE, onThemeSelected = {})
        }

        val darkThemeWrapperContent: @Composable () -> Unit = {
            Surface {
                darkThemeContent()
            }
        }
    }

    object ApplianceSettingsScreenKt {

        val applianceSmokeFireContent: @Composable () -> Unit = {
            ApplianceSettingsScreenPreview(
                appliance = ApplianceModel.Grill.SmokeFire,
                applianceLabel = "Darth Smokus",
                useSampleData = false,
            )
        }

        /**
         * Differs from the SmokeFire preview above only in setting useSampleData to true.
         */
        val applianceDefaultContent: @Composable () -> Unit = {
            ApplianceSettingsScreenPreview(
                appliance = ApplianceModel.Grill.SmokeFire,
                applianceLabel = "Darth Smokus",
                useSampleData = true,
            )
        }
    }

    object GlobalTankScaleScreenKt {

        /**
         * Both callbacks are empty, so tapping either unit leaves POUND selected.
         */
        val globalTankScalePoundContent: @Composable () -> Unit = {
            showUnitSelectionAlert(
                selectedUnit = WeightUnit.POUND,
                onKilogramSelected = {},
                onPoundSelected = {},
            )
        }

        /**
         * Shows the toggle switched on with weight unit selection hidden.
         */
        val globalTankScaleFalseTrueContent: @Composable () -> Unit = {
            TankScaleSelectionScreenPreview(showWeightUnitSelection = false, isToggledOn = true)
        }

        val globalTankScaleTrueContent: @Composable () -> Unit = {
            TankScaleSelectionScreenPreview(showWeightUnitSelection = true, isToggledOn = true)
        }

        val globalTankScaleTrueTrueContent: @Composable () -> Unit = {
            TankScaleSelectionScreenPreview(showWeightUnitSelection = true, isToggledOn = true)
        }
    }
}
