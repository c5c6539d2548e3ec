/*
 * Declares the app's navigation destinations as constants, grouped by feature in nested objects.
 * Each entry pairs a route string with the names and Java classes of the arguments it carries. The
 * Screen variant chosen matches the argument count, and ScreenWithVarArgs takes name-class pairs
 * instead. The five tab entries also carry a string resource and a drawable resource. Every
 * argument declared here is typed as String, including slot indexes.
 */
package com.zensaro.companion.app.ui.navigation

import com.zensaro.common.ui.navigation.Screen
import com.zensaro.common.ui.navigation.ScreenWith3Args
import com.zensaro.common.ui.navigation.ScreenWith4Args
import com.zensaro.common.ui.navigation.ScreenWithArg
import com.zensaro.common.ui.navigation.ScreenWithArgs
import com.zensaro.common.ui.navigation.ScreenWithVarArgs
import com.syrerex.connect.R
import tuples.Pair

object Screens {
    /**
     * Only the tab entries pass a string and a drawable resource. Every other plain Screen entry
     * passes the route alone.
     */
    val recipesTab = Screen("recipes_tab", R.string.recipes_tab_title, R.drawable.ic_recipes)
    val appliancesTab = Screen("appliances_tab", R.string.appliances_tab, R.drawable.ic_appliances)
    /**
     * Renaming this route also moves NowGrilling.keyedScreen, which reads it through
     * guidanceTab.route.
     */
    val guidanceTab = Screen("guidance_tab", R.string.guidance_title, R.drawable.ic_guidance)
    val storeTab = Screen("store_tab", R.string.store_title, R.drawable.ic_store)
    val searchTab = Screen("search_tab", R.string.search_title, R.drawable.ic_search)
    val updateScreen = ScreenWithArg("update", "id", String::class.java)

    /**
     * These three name their single argument ble_name, ble_address and ble_id rather than the id
     * used by most other single-argument entries.
     */
    val scanForAppliance = ScreenWithArg("scan_for_appliance", "ble_name", String::class.java)
    val pairToAppliance = ScreenWithArg("pair_to_appliance", "ble_address", String::class.java)
    val applianceRepair = ScreenWithArg("appliance_repair", "ble_id", String::class.java)

    val repairToAppliance = Screen("repair_to_appliance")
    val whatsNew = Screen("whats_new")
    val appUpdate = Screen("app_update")
    val analyticsOptIn = Screen("analytics_opt_in")

    object ApplianceDetails {
        val appliancesTabDetails = ScreenWithArg("appliances_tab_details", "id", String::class.java)
        val shareGraphOptions = ScreenWithArg("share_graph_options", "id", String::class.java)
    }

    object NowGrilling {
        // Reuses the guidance tab's route, keyed by a navigation argument
        val keyedScreen = ScreenWithArg(guidanceTab.route, "key", String::class.java)
        /**
         * In the ScreenWithArgs entries, the argument names come first and their classes follow in
         * the same order. Here id pairs with the first String class and probe_slot_index with the
         * second.
         */
        val temperatureAlert = ScreenWithArgs("temperature_alert", "id", "probe_slot_index", String::class.java, String::class.java)
        val temperatureRangeAlert = ScreenWithArgs("temperature_range_alert", "id", "probe_slot_index", String::class.java, String::class.java)
        val timer = ScreenWithArgs("timer", "id", "probe_slot_index", String::class.java, String::class.java)
        val probeDashboard = ScreenWithArgs("probe_dashboard", "id", "probe_slot_index", String::class.java, String::class.java)
    }

    object Recipe {
        /**
         * Unlike the NowGrilling entries, these put probe_slot_index before appliance_id.
         * recipeList prepends category_id to that same pair.
         */
        val categoryList = ScreenWithArgs("category_list", "probe_slot_index", "appliance_id", String::class.java, String::class.java)
        val recipeList = ScreenWith3Args("recipe_list", "category_id", "probe_slot_index", "appliance_id", String::class.java, String::class.java, String::class.java)
        val promoCollection = ScreenWithArg("promo_collection", "collection_id", String::class.java)
        val savedRecipes = ScreenWithArg("saved_recipes", "save_type", String::class.java)
        /**
         * recipe is the only four-argument entry. It adds calling_context after the id,
         * probe_slot_index and appliance_id trio shared by recipeDetails and recipeDimensions.
         */
        val recipe = ScreenWith4Args("recipe", "id", "probe_slot_index", "appliance_id", "calling_context", String::class.java, String::class.java, String::class.java, String::class.java)
        val recipeDetails = ScreenWith3Args("recipe_details", "id", "probe_slot_index", "appliance_id", String::class.java, String::class.java, String::class.java)
        val recipeDimensions = ScreenWith3Args("recipe_dimensions", "id", "probe_slot_index", "appliance_id", String::class.java, String::class.java, String::class.java)
        /**
         * recipePlayer and recipePlayerWithSlot share the route string recipe_player and differ
         * only in whether probe_slot_index is declared. Changing one route string would separate
         * them.
         */
        val recipePlayer = ScreenWithArg("recipe_player", "session_id", String::class.java)
        val recipePlayerWithSlot = ScreenWithArgs("recipe_player", "session_id", "probe_slot_index", String::class.java, String::class.java)
        val previewPlayer = ScreenWith3Args("preview_player", "recipe_id", "probe_slot_index", "appliance_id", String::class.java, String::class.java, String::class.java)
        val recipeSearch = Screen("recipe_search")
        val recipeUrl = ScreenWithArg("recipe_url", "url", String::class.java)
    }

    object Onboarding {
        val grantNotificationPermission = ScreenWithArg("grant_notification_permission", "id", String::class.java)
        val onboardingUpdate = ScreenWithArg("onboarding_update", "id", String::class.java)
        val onboardingTankScale = ScreenWithArg("onboarding_tank_scale", "id", String::class.java)
        val onboardingSetGrillName = ScreenWithArg("onboarding_set_grill_name", "id", String::class.java)
        val onboardingGetStarted = ScreenWithArg("onboarding_get_started", "id", String::class.java)

        /**
         * Routes here carry an onboarding_ prefix, which keeps them distinct from the same-named
         * members of Settings.WifiSetup. Code referring to either WifiSetup object needs the
         * enclosing object to tell them apart.
         */
        object WifiSetup {
            val selectNetwork = ScreenWithArg("onboarding_select_network", "id", String::class.java)
            // The argument order is ssid, id, security_type, so id sits second rather than first
            // as in the other multi-argument entries that take an id.
            val enterPassword = ScreenWith3Args("onboarding_enter_password", "ssid", "id", "security_type", String::class.java, String::class.java, String::class.java)
            val connectedNetwork = ScreenWithArg("onboarding_connected_network", "id", String::class.java)
            val manualNetworkConnect = ScreenWithArg("onboarding_manual_network_connect", "id", String::class.java)
        }

        object ProductRegistration {
            val productRegistrationRationale = ScreenWithArg("product_registration_rationale", "id", String::class.java)
            val productRegistrationForm = ScreenWithArg("product_registration_form", "id", String::class.java)
        }
    }

    object Registration {
        val emailCapture = Screen("email_capture")
    }

    object Settings {
        val appSettings = Screen("app_settings")
        val settings = ScreenWithArg("settings", "id", String::class.java)
        val sendFeedback = Screen("send_feedback")
        /**
         * contactUs declares its arguments as name-class Pair values in the order phone_number,
         * email, show_feedback. show_feedback is typed String like every other argument.
         */
        val contactUs = ScreenWithVarArgs("contact_us", Pair("phone_number", String::class.java), Pair("email", String::class.java), Pair("show_feedback", String::class.java))
        val disconnectSuccess = Screen("disconnect_success")
        val fuelTankScale = ScreenWithArg("fuel_tank_scale", "id", String::class.java)
        val customName = ScreenWithArg("custom_name", "id", String::class.java)
        val notificationsPrivacy = Screen("notifications_privacy")
        val knowYourGrill = ScreenWithArg("know_your_grill", "id", String::class.java)
        val appTheme = Screen("app_theme")

        /**
         * These use the same member names as Onboarding.WifiSetup but unprefixed routes.
         * networkHelp is added here and takes no argument.
         */
        object WifiSetup {
            val selectNetwork = ScreenWithArg("select_network", "id", String::class.java)
            val enterPassword = ScreenWith3Args("enter_password", "ssid", "id", "security_type", String::class.java, String::class.java, String::class.java)
            val connectedNetwork = ScreenWithArg("connected_network", "id", String::class.java)
            val manualNetworkConnect = ScreenWithArg("manual_network_connect", "id", String::class.java)
            val networkHelp = Screen("network_help")
        }
    }
}
