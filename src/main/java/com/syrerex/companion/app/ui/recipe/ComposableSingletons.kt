/*
 * Holds sample composable lambdas for the recipe screens, grouped into nested objects by the
 * screen or widget they feed. Each member is a var of a composable function type, so it can be
 * passed wherever a matching @Composable slot is accepted. Most of them build their content from
 * fixed sample data and empty callbacks. The alert dialog entry is the exception: it forwards
 * every value it receives. Two wrappers read another var when they run and place it in a Surface,
 * so reassigning the inner var changes what the wrapper draws.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.connect.R
import com.syrerex.model.EtaCurve
import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.SkillLevel
import com.syrerex.recipe.data.FeaturedRecipeData
import com.syrerex.recipe.data.FeaturedShortRecipeData
import com.syrerex.recipe.repository.RecipeResult
import com.syrerex.subscription.SubscriptionTier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

/**
 * Groups the per-screen objects; it has no members of its own, so every lambda is reached through
 * a nested object, as in ComposableSingletons.RecipeCarouselKt.carouselPreview.
 */
internal object ComposableSingletons {

    /**
     * Holds the carousel samples; the progress preview below depends on carouselPreview from this
     * same object.
     */
    internal object RecipeCarouselKt {
        /**
         * Feeds RecipeCarousel one RecipeResult.Data holding a FeaturedRecipeData with four short
         * recipes. The final false fills that result's second field, and all later arguments are
         * empty lists, no-op lambdas or the shared theme dimensions. The four entries reuse two
         * ids and image pairs with different SkillLevel and GuidanceType values. One preview
         * therefore covers INTERMEDIATE, BEGINNER and UNKNOWN skill levels, and the GRILL_IMAGE,
         * CLASSIC, UNKNOWN and GRILL_NO_MEDIA guidance types.
         */
        internal var carouselPreview: @Composable () -> Unit = {
            RecipeCarousel(
                RecipeResult.Data(
                    FeaturedRecipeData(
                        "featured",
                        "Featured",
                        listOf(
                            FeaturedShortRecipeData(
                                "518d3c0a-0df9-4f89-aff7-842bdb8d2045",
                                "WC_HUB_GG1",
                                "Baby Back Ribs",
                                "https://cdn.assets.example/assets/2a3331bb-290c-4f7f-9e63-4b2115800b14",
                                "https://cdn.assets.example/assets/2a3331bb-290c-4f7f-9e63-4b2115800b14",
                                SkillLevel.INTERMEDIATE,
                                GuidanceType.GRILL_IMAGE,
                                310,
                                370,
                            ),
                            FeaturedShortRecipeData(
                                "41fca45b-8150-44ff-b6e6-923caa7d5e38",
                                "WC_HUB_208",
                                "Bratwurst",
                                "https://cdn.assets.example/assets/2c4a26da-acca-4162-8090-6c3335d1375e",
                                "https://cdn.assets.example/assets/2c4a26da-acca-4162-8090-6c3335d1375e",
                                SkillLevel.BEGINNER,
                                GuidanceType.CLASSIC,
                                15,
                                15,
                            ),
                            FeaturedShortRecipeData(
                                "518d3c0a-0df9-4f89-aff7-842bdb8d2045",
                                "WC_HUB_GG1",
                                "Baby Back Ribs (no badges)",
                                "https://cdn.assets.example/assets/2a3331bb-290c-4f7f-9e63-4b2115800b14",
                                "https://cdn.assets.example/assets/2a3331bb-290c-4f7f-9e63-4b2115800b14",
                                SkillLevel.UNKNOWN,
                                GuidanceType.UNKNOWN,
                                310,
                                370,
                            ),
                            FeaturedShortRecipeData(
                                "41fca45b-8150-44ff-b6e6-923caa7d5e38",
                                "WC_HUB_208",
                                "Bratwurst",
                                "https://cdn.assets.example/assets/2c4a26da-acca-4162-8090-6c3335d1375e",
                                "https://cdn.assets.example/assets/2c4a26da-acca-4162-8090-6c3335d1375e",
                                SkillLevel.BEGINNER,
                                GuidanceType.GRILL_NO_MEDIA,
                                15,
                                15,
                            ),
                        ),
                    ),
                    false,
                ),
                emptyList(),
                {},
                {},
                CommonTheme.dimensions,
                {},
                { _, _ -> },
            )
        }

        /**
         * Reads carouselPreview only when this lambda runs, not when the object is created, so it
         * always draws the current value of that var inside a Surface.
         */
        private var progressIndicatorPreview: @Composable () -> Unit = {
            Surface(content = ComposableSingletons.RecipeCarouselKt.carouselPreview)
        }
    }

    internal object RecipeSearchKt {
        /**
         * Draws nothing; callers that show it get an empty composable.
         */
        internal var searchPreview: @Composable () -> Unit = {}
    }

    /**
     * Pairs each more-menu option with the dialog that confirms removing that item. Each option
     * lambda passes one GuidanceMoreMenuOptions value and two no-op callbacks to
     * GuidanceMoreMenuContent.
     */
    internal object GuidanceCardMoreBottomSheetKt {
        /**
         * Covers the ADJUST_TIMER option; the next entries repeat this shape for temperature,
         * range, add and session options.
         */
        private var adjustTimerOption: @Composable () -> Unit = {
            GuidanceMoreMenuContent(GuidanceMoreMenuOptions.ADJUST_TIMER, {}, {})
        }

        /**
         * Every dialog here passes title and description resources by name with no-op dismiss and
         * confirm handlers, so only the text differs between them.
         */
        private var removeTimerDialog: @Composable () -> Unit = {
            ConfirmationAlertDialog(
                titleRes = R.string.remove_timer_dialog_title,
                descriptionRes = R.string.remove_timer_dialog_description,
                onDismiss = {},
                onConfirm = {},
            )
        }

        private var adjustTempOption: @Composable () -> Unit = {
            GuidanceMoreMenuContent(GuidanceMoreMenuOptions.ADJUST_TEMP, {}, {})
        }

        private var removeTempDialog: @Composable () -> Unit = {
            ConfirmationAlertDialog(
                titleRes = R.string.remove_temp_alert_dialog_title,
                descriptionRes = R.string.remove_temp_alert_dialog_description,
                onDismiss = {},
                onConfirm = {},
            )
        }

        private var adjustTempRangeOption: @Composable () -> Unit = {
            GuidanceMoreMenuContent(GuidanceMoreMenuOptions.ADJUST_TEMP_RANGE, {}, {})
        }

        private var removeTempRangeDialog: @Composable () -> Unit = {
            ConfirmationAlertDialog(
                titleRes = R.string.remove_temp_range_alert_dialog_title,
                descriptionRes = R.string.remove_temp_range_alert_dialog_description,
                onDismiss = {},
                onConfirm = {},
            )
        }

        private var addTempOrRecipeOption: @Composable () -> Unit = {
            GuidanceMoreMenuContent(GuidanceMoreMenuOptions.ADD_TEMP_OR_RECIPE, {}, {})
        }

        private var addTempRangeRecipeOption: @Composable () -> Unit = {
            GuidanceMoreMenuContent(GuidanceMoreMenuOptions.ADD_TEMP_RANGE_RECIPE, {}, {})
        }

        /**
         * Unlike the other dialogs, this call passes a third string resource,
         * restart_recipe_alert_confirm_button, positionally. It sits between the description and
         * the two callbacks.
         */
        private var restartRecipeAlert: @Composable () -> Unit = {
            ConfirmationAlertDialog(
                R.string.restart_recipe_alert_title,
                R.string.restart_recipe_alert_description,
                R.string.restart_recipe_alert_confirm_button,
                {},
                {},
            )
        }

        private var removeRecipeAlert: @Composable () -> Unit = {
            ConfirmationAlertDialog(
                titleRes = R.string.remove_recipe_title,
                descriptionRes = R.string.remove_recipe_alert_description,
                onDismiss = {},
                onConfirm = {},
            )
        }

        /**
         * The two session options differ only in the enum value passed: CLASSIC_RECIPE_SESSION
         * here and OTHER_RECIPE_SESSION next.
         */
        private var classicRecipeSessionOption: @Composable () -> Unit = {
            GuidanceMoreMenuContent(GuidanceMoreMenuOptions.CLASSIC_RECIPE_SESSION, {}, {})
        }

        private var otherRecipeSessionOption: @Composable () -> Unit = {
            GuidanceMoreMenuContent(GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION, {}, {})
        }

        /**
         * Empty content, like searchPreview, for slots that need a lambda but should draw nothing.
         */
        internal var emptyPreview: @Composable () -> Unit = {}
    }

    internal object RecipePlayerScreenKt {
        /**
         * Takes its text and handlers as parameters instead of fixed values. Any caller must
         * supply all six arguments in the declared order: title, details, confirm text, dismiss
         * text, onDismiss, onConfirm.
         */
        internal var alertDialogPreview: @Composable (title: String, details: String, confirmButtonText: String?, dismissButtonText: String?, onDismiss: () -> Unit, onConfirm: () -> Unit) -> Unit =
            { title, details, confirmButtonText, dismissButtonText, onDismiss, onConfirm ->
                WeberAlertDialog(
                    title = title,
                    text = details,
                    // Falls back to the platform "OK" label when no confirm text is given
                    confirmButtonText = confirmButtonText ?: stringResource(android.R.string.ok),
                    dismissButtonText = dismissButtonText,
                    onConfirm = onConfirm,
                    onDismiss = onDismiss,
                )
            }
    }

    internal object RecipeDetailsScreenKt {
        /**
         * Calls RecipeDimensionsContent with no arguments, so whatever it draws comes from its own
         * defaults.
         */
        internal var dimensionsPreview: @Composable () -> Unit = {
            RecipeDimensionsContent()
        }
    }

    internal object MoreMenuOptionItemKt {
        /**
         * Shows the temperature-alert item with its string passed positionally, then an icon
         * resource and a no-op click by name.
         */
        private var addTempAlertItemPreview: @Composable () -> Unit = {
            MoreMenuOptionItem(
                R.string.add_temp_alert,
                iconRes = R.drawable.ic_temperature_alert,
                onClick = {},
            )
        }
    }

    internal object RecipeDimensionsWidgetsKt {
        /**
         * Both widget samples here make the same no-argument RecipeDimensionsContent call as
         * dimensionsPreview, so all three currently draw the same content.
         */
        private var dimensionsWidgetPreview: @Composable () -> Unit = {
            RecipeDimensionsContent()
        }

        private var compactDimensionsWidgetsPreview: @Composable () -> Unit = {
            RecipeDimensionsContent()
        }
    }

    internal object SimpleRecipePlayerKt {
        /**
         * Refers to recipePlayerPreview, which is declared below it. This works because the var is
         * read only when the lambda runs, after the object has finished initialising.
         */
        private var loadingIndicatorPreview: @Composable () -> Unit = {
            Surface(content = ComposableSingletons.SimpleRecipePlayerKt.recipePlayerPreview)
        }

        /**
         * Wraps the player in a Column so it lays out vertically inside the preview.
         */
        internal var recipePlayerPreview: @Composable () -> Unit = {
            Column {
                // The sample Recipe sets only the title, BEGINNER skill, CLASSIC guidance and
                // PREMIUM tier to distinct values. It leaves other text fields empty, nullable
                // fields null, the count at 0, all six lists empty, the curve at EtaCurve.NONE and
                // both ranges at 0..1. Its second argument is a no-op callback.
                SimpleRecipePlayer(
                    Recipe(
                        "",
                        "",
                        null,
                        "title",
                        "",
                        SkillLevel.BEGINNER,
                        GuidanceType.CLASSIC,
                        SubscriptionTier.PREMIUM,
                        null,
                        null,
                        0,
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        EtaCurve.NONE,
                        0..1,
                        0..1,
                        language = "",
                    ),
                    {},
                )
            }
        }

        /**
         * Draws the filled back arrow with a localized content description, so the icon is
         * announced by accessibility services.
         */
        internal var backIconPreview: @Composable () -> Unit = {
            Icon(Icons.Filled.ArrowBack, stringResource(R.string.back_navigation_icon))
        }
    }
}
