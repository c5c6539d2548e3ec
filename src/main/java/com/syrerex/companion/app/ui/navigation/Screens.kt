/*
 * Declares the app's typed navigation destinations as serializable keys, grouped inside Screens
 * and the nested objects WeberId, Onboarding, Settings and WifiSetup. Destinations that take
 * arguments are data classes implementing NavKey, so their fields travel with the key. Most
 * argument-free ones extend NavClass. Bottom-bar entries implement Tab or TestableTab and default
 * their title, icon and test tag. Every key is annotated with @Serializable, so
 * kotlinx.serialization can encode it, and each field type, such as DeepLinkParams or EntrySource,
 * must itself be serializable.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.navigation3.runtime.NavKey
import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.common.ui.navigation.NavClass
import com.syrerex.common.ui.navigation.Tab
import com.syrerex.common.ui.navigation.TestableTab
import com.syrerex.companion.nux.DeepLinkParams
import com.syrerex.connect.R
import com.syrerex.connectivity.WifiSecurityType
import com.syrerex.weberid.EntrySource
import kotlinx.serialization.Serializable

/**
 * None of the nested types extends Screens. It only scopes their names, so a key is written as
 * Screens.RecipeDetails or Screens.Settings.ContactUs.
 */
sealed class Screens {

    /**
     * bleId is private, so other code cannot read it back from the key. As a constructor property
     * it still takes part in equals, hashCode and the serialized form.
     */
    @Serializable
    data class ApplianceRePair(private val bleId: String) : NavKey

    @Serializable
    data class ApplianceDetails(
        val id: String
    ) : NavKey

    @Serializable
    class AppUpdateScreen : NavClass()

    /**
     * probeSlotIndex and applianceId are nullable but have no defaults, so every caller must pass
     * them, even as null. The same holds for the recipe and doneness keys below.
     */
    @Serializable
    data class DonenessGuideCategories(
        val probeSlotIndex: Int?,
        val applianceId: String?
    ) : NavKey

    @Serializable
    class AnalyticsOptIn : NavClass()

    /**
     * The defaults make Appliances() a complete tab. title and icon are Android resource ids and
     * testTag is a fixed string for UI tests, and all three can be overridden through the
     * constructor.
     */
    @Serializable
    data class Appliances(
        override val title: Int = R.string.appliances_tab,
        override val icon: Int = R.drawable.ic_appliances,
        override val testTag: String = "txt-appliances_tab"
    ) : TestableTab

    @Serializable
    data class DonenessGuideList(
        val categoryId: String,
        val probeSlotIndex: Int?,
        val applianceId: String?
    ) : NavKey

    @Serializable
    data class DonenessGuideDetails(
        val id: String,
        val probeSlotIndex: Int?,
        val applianceId: String?,
        val categoryId: String?,
        val callingContext: String?
    ) : NavKey

    /**
     * Guidance implements Tab rather than TestableTab, so it carries only title and icon and no
     * testTag.
     */
    @Serializable
    data class Guidance(
        override val title: Int = R.string.guidance_title,
        override val icon: Int = R.drawable.ic_guidance
    ): Tab

    /**
     * Screens.LinkApplianceToProbes, Screens.Onboarding.LinkApplianceToProbes and
     * Screens.Settings.LinkApplianceToProbes are distinct classes with the same fields. A key
     * built with id "a" from one is not equal to a key built with "a" from another, and each
     * serializes under its own qualified name, so the chosen class keeps them apart.
     */
    @Serializable
    data class LinkApplianceToProbes(
        val id: String,
        val entryContext: SmartProbeLinkingEntryContext
    ) : NavKey

    @Serializable
    data class RecipeCategories(val probeSlotIndex: Int?, val applianceId: String?) : NavKey

    @Serializable
    data class RecipeDetails(val id: String, val probeSlotIndex: Int?, val applianceId: String?, val callingContext: String?) : NavKey

    @Serializable
    class PairToDiscoveredAppliance : NavClass()

    /**
     * deepLinkParams is nullable but, unlike in ScanForAppliance, has no default, so callers pass
     * null explicitly when they have none.
     */
    @Serializable
    data class PairToAppliance(
        val bleAddress: String,
        val deepLinkParams: DeepLinkParams?,
    ) : NavKey

    // --- Lista ---
    @Serializable data class RecipeList(
        val categoryId: String,
        val probeSlotIndex: Int?,
        val applianceId: String?
    ) : NavKey

    // --- Player ---
    @Serializable data class RecipePlayer(val sessionId: String) : NavKey
    /**
     * This is a separate key from RecipePlayer, so the same sessionId with and without
     * probeSlotIndex gives unequal keys.
     */
    @Serializable data class RecipePlayerWithProbeSelection(
        val sessionId: String,
        val probeSlotIndex: Int?
    ) : NavKey

    // --- Busca ---
    @Serializable class RecipeSearch : NavClass()

    // --- Promoções ---
    @Serializable data class RecipePromoCollection(val collectionId: String) : NavKey

    @Serializable
    data class SavedRecipes(val saveType: String) : NavKey

    @Serializable
    class RegistrationEmailCapture : NavClass()

    /**
     * RemoteDisplaySetup is the only NavClass subtype here that takes an argument. Because it is a
     * data class, two instances with the same remoteDisplayId are equal.
     */
    @Serializable
    data class RemoteDisplaySetup(val remoteDisplayId: String) : NavClass()

    @Serializable
    data class Recipes(
        override val title: Int = R.string.recipes_tab_title,
        override val icon: Int = R.drawable.ic_recipes,
        override val testTag: String = "txt-recipes_tab"
    ) : TestableTab

    /**
     * The null default lets ScanForAppliance() be created without deep link data.
     */
    @Serializable
    data class ScanForAppliance(val deepLinkParams: DeepLinkParams? = null) : NavKey

    @Serializable
    data class Search(override val title: Int = R.string.search_title, override val icon: Int = R.drawable.ic_search) : Tab

    @Serializable
    data class WebUrl(val url: String) : NavKey

    @Serializable
    data class ShareGraphOptions(val id: String) : NavKey

    @Serializable
    data class Store(
        override val title: Int = R.string.store_title,
        override val icon: Int = R.drawable.ic_store
    ) : Tab

    @Serializable
    data class SoftwareUpdate(val id: String) : NavKey

    /**
     * WeberId is a plain object used as a namespace, and only its nested keys are serializable.
     */
    object WeberId {
        /**
         * TeaserScreen accepts a null id, whereas the account creation and login keys below
         * require one.
         */
        @Serializable
        data class TeaserScreen(
            val id: String?,
            val sourceFlow: EntrySource,
        ) : NavKey

        @Serializable
        data class CreateAccountScreen(
            val id: String,
            val sourceFlow: EntrySource,
        ) : NavKey

        @Serializable
        data class LoginScreen(
            val id: String,
            val sourceFlow: EntrySource,
        ) : NavKey

        @Serializable
        class AccountDetailsScreen : NavClass()

        @Serializable
        class ReAuthenticatePromptScreen : NavClass()
    }

    @Serializable
    class WhatsNewScreen : NavClass()

    // Navigation routes of the Onboarding flow.
    object Onboarding {
        @Serializable
        data class OnboardingVideoScreen(
            val id: String,
        ) : NavKey

        @Serializable
        data class LinkApplianceToProbes(
            val id: String,
            val entryContext: SmartProbeLinkingEntryContext,
        ) : NavKey

        @Serializable
        data class LinkProbeToAppliances(
            val id: String,
            val entryContext: SmartProbeLinkingEntryContext,
        ) : NavKey

        @Serializable
        data class GrantNotificationPermission(
            val id: String,
        ) : NavKey

        @Serializable
        data class ProductRegistrationRationale(val id: String, val sourceFlow: EntrySource) : NavKey

        @Serializable
        data class ProductRegistrationForm(val id: String, val sourceFlow: EntrySource) : NavKey

        @Serializable
        data class SetGrillName(val id: String) : NavKey

        @Serializable
        data class ScanAndSetAcrForAppliance(
            val applianceId: String,
            val sku: String?,
            val productSerial: String?,
            val deepLinkParams: DeepLinkParams?,
        ) : NavKey

        @Serializable
        data class SoftwareUpdate(val id: String) : NavKey

        @Serializable
        data class TankScale(val id: String) : NavKey

        object WifiSetup {
            @Serializable
            data class SelectNetwork(val id: String) : NavKey

            /**
             * Arguments here run ssid, id, securityType, unlike most keys that start with id, so
             * positional calls must follow this order. Named arguments avoid mixing up the two
             * strings.
             */
            @Serializable
            data class EnterWifiPassword(
                val ssid: String,
                val id: String,
                val securityType: WifiSecurityType,
            ) : NavKey

            @Serializable
            data class ManualNetworkConnect(val id: String) : NavKey

            @Serializable
            data class ConnectedNetwork(val id: String) : NavKey
        }
    }

    /**
     * Settings repeats several Onboarding keys with identical fields, such as
     * ProductRegistrationForm and WifiSetup.SelectNetwork. They remain separate types, so a
     * Settings key never equals its Onboarding counterpart.
     */
    object Settings {

        @Serializable
        data class ContactUs(
            val phoneNumber: String?,
            val email: String?,
            val showFeedback: Boolean,
        ) : NavKey

        @Serializable
        data class ApplianceSettings(
            val id: String,
            val sourceFlow: EntrySource,
        ) : NavKey

        @Serializable
        class AppTheme : NavClass()

        @Serializable
        class AppSettings : NavClass()

        @Serializable
        class AdaSupport : NavClass()

        @Serializable
        data class CustomName(val id: String) : NavKey

        @Serializable
        data class FuelTankScale(val id: String) : NavKey

        @Serializable
        data class LinkApplianceToProbes(
            val id: String,
            val entryContext: SmartProbeLinkingEntryContext,
        ) : NavKey

        @Serializable
        data class LinkProbeToAppliances(
            val id: String,
            val entryContext: SmartProbeLinkingEntryContext,
        ) : NavKey

        @Serializable
        class NotificationsAndPrivacy : NavClass()

        @Serializable
        data class ProductRegistrationForm(
            val id: String,
            val sourceFlow: EntrySource,
        ) : NavKey

        @Serializable
        data class ProductRegistrationRationale(
            val id: String,
            val sourceFlow: EntrySource,
        ) : NavKey

        @Serializable
        class SendFeedback : NavClass()

        @Serializable
        data class SyncLocalTimeZone(val id: String) : NavKey

        @Serializable
        data class OnboardingVideoScreen(val id: String) : NavKey

        object WifiSetup {

            /**
             * This key has the same fields and order as Onboarding.WifiSetup.EnterWifiPassword,
             * with ssid before id.
             */
            @Serializable
            data class EnterWifiPassword(val ssid: String, val id: String, val securityType: WifiSecurityType) :
                NavKey

            @Serializable
            class NetworkHelp : NavClass()

            @Serializable
            data class ConnectedNetwork(val id: String) : NavKey

            @Serializable
            data class SelectNetwork(val id: String) : NavKey

            @Serializable
            data class ManualNetworkConnect(val id: String) : NavKey
        }
    }
}
