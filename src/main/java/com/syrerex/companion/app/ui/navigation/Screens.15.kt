/*
 * Defines the app's navigation destinations as kotlinx-serialization classes nested in Screens,
 * most of them extending NavClass. Each destination carries its arguments as constructor fields.
 * Defaults let callers leave optional arguments out, and nullable fields stand for values that may
 * be absent.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.NavClass
import com.syrerex.weberid.EntrySource
import kotlinx.serialization.Serializable
import routing.Function2

sealed class Screens {
    /**
     * Back navigation stays allowed unless the caller passes false.
     */
    @Serializable
    data class DeviceSelectionScreen(val allowBackNavigation: Boolean = true) : NavClass()

    /**
     * deviceId is nullable, so this screen can be opened without a chosen device.
     */
    @Serializable
    data class ConnectionScreen(val deviceId: String?) : NavClass()

    /**
     * finishOnDismiss has no default, so every caller must decide it.
     */
    @Serializable
    data class ActivateDevicePrompt(val deviceId: String, val finishOnDismiss: Boolean) : NavClass()

    /**
     * mealId defaults to null, so CookingScreen(deviceId) alone is a valid route.
     */
    @Serializable
    data class CookingScreen(
        val deviceId: String,
        val mealId: String? = null,
    ) : NavClass()

    @Serializable
    data class NutritionalTipsScreen(val deviceId: String) : NavClass()

    @Serializable
    data class RecipeSelectionScreen(val deviceId: String, val catId: String?) : NavClass()

    @Serializable
    data class ManualModeScreen(val deviceId: String) : NavClass()

    @Serializable
    class HomeScreen(val tab: HomeTab? = null) : NavClass()

    @Serializable
    data class RecipeDetailsScreen(val deviceId: String, val recipeId: String) : NavClass()

    @Serializable
    data class CookBookRecipeDetailsScreen(
        val recipeId: String,
        val isCreatedByAi: Boolean = false
    ) : NavClass()

    @Serializable
    data class CookBookScreen(val add: Boolean, val treeId: String?) : NavClass()

    /**
     * Every argument defaults to null, so RecipeCreationScreen() with no arguments is a valid
     * destination.
     */
    @Serializable
    data class RecipeCreationScreen(
        val folderId: String? = null,
        val recipeId: String? = null,
        val deviceId: String? = null,
        val selectedIngredients: List<String>? = null,
    ) : NavClass()

    /**
     * recipeId is the only argument without a default, so it must always be supplied.
     */
    @Serializable
    data class IngredientsSelectionScreen(
        val isUpdating: Boolean = false,
        val recipeId: String,
        val deviceId: String? = null,
        val selectedIngredients: List<String>? = null,
    ) : NavClass()

    @Serializable
    data class IngredientsSearchScreen(
        val isUpdating: Boolean = false,
        val deviceId: String? = null,
    ) : NavClass()

    /**
     * A data object has one instance and no arguments to serialize.
     */
    @Serializable
    data object RecipeLoadingScreen: NavClass()

    @Serializable
    data class ShoppingListScreen(val mealId: String) : NavClass()

    @Serializable
    data class SettingsScreen(val tab: SettingsTab? = null) : NavClass()

    /**
     * Opens on the GENERAL category unless another is passed.
     */
    @Serializable
    data class FeedbackScreen(val category: FeedbackCategory = FeedbackCategory.GENERAL) : NavClass()

    /**
     * wipeBond is false unless requested.
     */
    @Serializable
    data class InactivitySleepScreen(val wipeBond: Boolean = false) : NavClass()

    @Serializable
    class DemoScreen() : NavClass()

    @Serializable
    data class OtaUpdateScreen(val deviceId: String) : NavClass()

    @Serializable
    class ForgotPinScreen
    @Serializable
    class DeviceRegistrationScreen : NavClass()

    @Serializable
    class NotificationPermissionScreen(val finishOnDismiss: Boolean = false) : NavClass()

    object WeberId {


    }


}
