/*
 * Builds the overflow menus shown for a guidance card, choosing one card-styled list of tappable
 * items from a GuidanceMoreMenuOptions value and wiring each item to a caller-supplied callback.
 * The full CardMoreBottomSheet dispatches on the option to one of the Show*MenuOptions
 * composables, and a shorter overload covers callers that only deal with recipe sessions. The
 * recipe-session menu is the only part with its own state: two saveable flags that open a
 * confirmation dialog through ShowRecipeUpdateAlert before the remove or restart callbacks run.
 * The timer, temperature and add menus call their callbacks directly on tap, with no confirmation
 * step.
 */
package com.syrerex.companion.app.ui.recipe

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

/**
 * Overload for recipe-session callers. Every parameter is required, and only the full overload
 * gives isRemovable a default, so calls that pass exactly these five named arguments (as the
 * previews do) resolve here.
 */
@Composable
fun CardMoreBottomSheet(
    isRemovable: Boolean,
    showContentFor: GuidanceMoreMenuOptions,
    restartRecipe: () -> Unit,
    removeRecipe: () -> Unit,
    goToNowGrilling: () -> Unit
) {
    // Forwards to the full overload with no-op lambdas for every alert, timer, recipe-add and
    // doneness callback. For any option other than the three recipe sessions, the items still
    // render but tapping them does nothing.
    CardMoreBottomSheet(
        isRemovable = isRemovable,
        showContentFor = showContentFor,
        restartRecipe = restartRecipe,
        removeRecipe = removeRecipe,
        goToNowGrilling = goToNowGrilling,
        addTempAlert = {},
        addTempRangeAlert = {},
        addRecipe = {},
        adjustTempAlert = {},
        removeTempAlert = {},
        adjustTempRangeAlert = {},
        removeTempRangeAlert = {},
        adjustTimer = {},
        removeTimer = {},
        restartTimer = { },
        openDonenessGuide = {}
    )
}

/**
 * The menu of a guidance card's overflow button. Without [isRemovable] the recipe session's remove
 * item reads "stop recipe".
 */
@Composable
fun CardMoreBottomSheet(
    showContentFor: GuidanceMoreMenuOptions,
    restartRecipe: () -> Unit,
    removeRecipe: () -> Unit,
    addTempAlert: () -> Unit,
    addTempRangeAlert: () -> Unit,
    addRecipe: () -> Unit,
    adjustTempAlert: () -> Unit,
    removeTempAlert: () -> Unit,
    adjustTempRangeAlert: () -> Unit,
    removeTempRangeAlert: () -> Unit,
    adjustTimer: () -> Unit,
    removeTimer: () -> Unit,
    restartTimer: () -> Unit,
    openDonenessGuide: () -> Unit,
    goToNowGrilling: () -> Unit,
    isRemovable: Boolean = true,
) {
    // wrapContentSize lets the box shrink to the chosen menu. For NONE that means the box has no
    // content at all.
    Box(modifier = Modifier.wrapContentSize()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only one menu is drawn per call. Values not listed here fall into the final else
            // branch and, like NONE, render nothing.
            when (showContentFor) {
                GuidanceMoreMenuOptions.NONE -> {
                    // No UI
                }

                // All three recipe-session kinds share one menu and pass the option through.
                // Inside, only OTHER_RECIPE_SESSION adds the restart item.
                GuidanceMoreMenuOptions.CLASSIC_RECIPE_SESSION,
                GuidanceMoreMenuOptions.PRIMITIVE_RECIPE_SESSION,
                GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION -> {
                    ShowRecipeSessionMenuOptions(
                        options = showContentFor,
                        isRemovable = isRemovable,
                        restartRecipe = restartRecipe,
                        removeRecipe = removeRecipe,
                        goToNowGrilling = goToNowGrilling
                    )
                }

                // Same add menu as ADD_TEMP_RANGE_RECIPE, but the slot gets an empty lambda, so
                // neither the range item nor its leading divider appears.
                GuidanceMoreMenuOptions.ADD_TEMP_OR_RECIPE -> {
                    ShowProbeCardAddMenuOptions(
                        addTempAlert = addTempAlert,
                        addRecipe = addRecipe,
                        openDonenessGuide = openDonenessGuide,
                        showTempRangeOption = {}
                    )
                }

                // The slot content starts with its own divider so it stays separated from "add
                // temp alert". The resulting order is: add temp, divider, add range, divider, add
                // recipe, divider, doneness guide.
                GuidanceMoreMenuOptions.ADD_TEMP_RANGE_RECIPE -> {
                    ShowProbeCardAddMenuOptions(
                        addTempAlert = addTempAlert,
                        addRecipe = addRecipe,
                        openDonenessGuide = openDonenessGuide,
                        showTempRangeOption = {
                            Divider(color = AppTheme.colors.divider)
                            ShowTempRangeMenuOption(addTempRangeAlert = addTempRangeAlert)
                        }
                    )
                }

                // Two items, adjust then remove. Neither shows a confirmation dialog; the
                // callbacks fire straight from the tap.
                GuidanceMoreMenuOptions.ADJUST_TEMP -> {
                    ShowAdjustTempMenuOptions(
                        adjustTempAlert = adjustTempAlert,
                        removeTempAlert = removeTempAlert
                    )
                }

                GuidanceMoreMenuOptions.ADJUST_TEMP_RANGE -> {
                    ShowAdjustTempRangeMenuOptions(
                        adjustTempRangeAlert = adjustTempRangeAlert,
                        removeTempRangeAlert = removeTempRangeAlert
                    )
                }

                // Of all the callbacks handed to the full overload, restartTimer is used only in
                // this branch.
                GuidanceMoreMenuOptions.ADJUST_TIMER -> {
                    ShowAdjustTimerMenuOptions(
                        adjustTimer = adjustTimer,
                        removeTimer = removeTimer,
                        restartTimer = restartTimer
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Three timer actions in a card: adjust, restart, then remove last in the error color. Dividers
 * sit only between items, never at the top or bottom edge.
 */
@Composable
fun ShowAdjustTimerMenuOptions(
    adjustTimer: () -> Unit,
    removeTimer: () -> Unit,
    restartTimer: () -> Unit,
) {
    val dimensions = CommonTheme.dimensions
    // Modifiers apply in order, so the padding comes before the background. The card color and
    // shape are therefore drawn inset from the sheet edges, and the padding acts as an outer
    // margin. The same chain repeats in every menu in this file.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.cardBackground, AppTheme.shapes.card)
    ) {
        MoreMenuOptionItem(
            textRes = R.string.adjust_timer,
            contentDescription = "btn-adjustTimer",
            iconRes = R.drawable.ic_timer_glass,
            onSelectOption = adjustTimer
        )

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            textRes = R.string.restart_timer,
            contentDescription = "btn-restartTimer",
            iconRes = R.drawable.ic_target_temperature,
            onSelectOption = restartTimer
        )

        Divider(color = AppTheme.colors.divider)

        // Destructive items are always placed last and given CommonTheme.colors.error. That is the
        // pattern in each adjust menu and in the recipe-session menu.
        MoreMenuOptionItem(
            textRes = R.string.remove_timer,
            textColor = CommonTheme.colors.error,
            contentDescription = "btn-removeTimer",
            iconRes = R.drawable.ic_delete,
            onSelectOption = removeTimer
        )
    }
}

/**
 * Mirrors ShowAdjustTempMenuOptions but for a range alert, with the range icon and range-specific
 * strings.
 */
@Composable
fun ShowAdjustTempRangeMenuOptions(
    adjustTempRangeAlert: () -> Unit,
    removeTempRangeAlert: () -> Unit,
) {
    val dimensions = CommonTheme.dimensions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.cardBackground, AppTheme.shapes.card)
    ) {
        MoreMenuOptionItem(
            textRes = R.string.adjust_temperature_range,
            contentDescription = "btn-adjustTempRange",
            iconRes = R.drawable.ic_temperature_range,
            onSelectOption = adjustTempRangeAlert
        )

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            textRes = R.string.remove_temp_range_alert,
            textColor = CommonTheme.colors.error,
            contentDescription = "btn-removeTempRangeAlert",
            iconRes = R.drawable.ic_delete,
            onSelectOption = removeTempRangeAlert
        )
    }
}

/**
 * Single-threshold counterpart of the range menu. Its adjust item reuses the temperature-alert
 * icon that the add menu uses.
 */
@Composable
fun ShowAdjustTempMenuOptions(
    adjustTempAlert: () -> Unit,
    removeTempAlert: () -> Unit,
) {
    val dimensions = CommonTheme.dimensions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.cardBackground, AppTheme.shapes.card)
    ) {
        MoreMenuOptionItem(
            textRes = R.string.adjust_temperature,
            contentDescription = "btn-adjustTemp",
            iconRes = R.drawable.ic_temperature_alert,
            onSelectOption = adjustTempAlert
        )

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            textRes = R.string.remove_temp_alert,
            textColor = CommonTheme.colors.error,
            contentDescription = "btn-removeTempAlert",
            iconRes = R.drawable.ic_delete,
            onSelectOption = removeTempAlert
        )
    }
}

/**
 * showTempRangeOption is a composable slot called right after the first item. Callers decide
 * whether an extra item, including any divider before it, appears there.
 */
@Composable
fun ShowProbeCardAddMenuOptions(
    addTempAlert: () -> Unit,
    addRecipe: () -> Unit,
    openDonenessGuide: () -> Unit,
    showTempRangeOption: @Composable () -> Unit,
) {
    val dimensions = CommonTheme.dimensions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.cardBackground, AppTheme.shapes.card)
    ) {
        // The three fixed items in this menu pass no contentDescription, so MoreMenuOptionItem's
        // own default for that parameter applies.
        MoreMenuOptionItem(
            textRes = R.string.add_temp_alert,
            iconRes = R.drawable.ic_temperature_alert,
            onSelectOption = addTempAlert
        )

        // Whatever the slot emits is drawn between "add temp alert" and the divider above "add
        // recipe". An empty lambda adds nothing.
        showTempRangeOption()

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            textRes = R.string.add_recipe,
            iconRes = R.drawable.ic_timer_glass,
            onSelectOption = addRecipe
        )

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            textRes = R.string.doneness_guide_primitive,
            iconRes = R.drawable.ic_doneness_guide,
            onSelectOption = openDonenessGuide
        )
    }
}

/**
 * Emits only the item, with no card or divider of its own. It is meant to be placed inside an
 * existing menu column, as the ADD_TEMP_RANGE_RECIPE branch does.
 */
@Composable
fun ShowTempRangeMenuOption(addTempRangeAlert: () -> Unit) {
    MoreMenuOptionItem(
        textRes = R.string.add_temp_range_alert,
        contentDescription = "btn-addTempRange",
        iconRes = R.drawable.ic_temperature_range,
        onSelectOption = addTempRangeAlert
    )
}

/**
 * Neither menu item acts immediately: a tap only raises a flag, and the matching dialog then asks
 * for confirmation before any callback runs.
 */
@Composable
private fun ShowRecipeSessionMenuOptions(
    options: GuidanceMoreMenuOptions,
    isRemovable: Boolean,
    restartRecipe: () -> Unit,
    removeRecipe: () -> Unit,
    goToNowGrilling: () -> Unit
) {
    val dimensions = CommonTheme.dimensions
    // rememberSaveable keeps an open dialog open across recomposition and saved-state restoration,
    // such as a configuration change. Both flags start false.
    var removeRecipeAlert by rememberSaveable { mutableStateOf(false) }
    var restartRecipeAlert by rememberSaveable { mutableStateOf(false) }

    // The dialogs below are composed after this column, not inside it, so they are not part of the
    // card's item list.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.cardBackground, AppTheme.shapes.card)
    ) {
        // Only show Restart option if it's a OTHER recipe session
        if (options == GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION) {
            // Uses the accent tint, unlike the remove item next to it, which passes
            // Color.Unspecified.
            MoreMenuOptionItem(
                textRes = R.string.restart_recipe,
                contentDescription = "btn-restartRecipe",
                iconRes = R.drawable.ic_restart,
                iconTint = CommonTheme.colors.accent,
                onSelectOption = {
                    restartRecipeAlert = true
                }
            )
            Divider(color = AppTheme.colors.divider)
        }

        // isRemovable picks the wording and icon. With true the item shows remove_recipe with
        // ic_delete; with false it shows stop_recipe with ic_stop. The same flag drives the dialog
        // text below.
        MoreMenuOptionItem(
            textRes = if (isRemovable) R.string.remove_recipe else R.string.stop_recipe,
            textColor = CommonTheme.colors.error,
            contentDescription = "btn-removeRecipe",
            iconRes = if (isRemovable) R.drawable.ic_delete else R.drawable.ic_stop,
            iconTint = Color.Unspecified,
            onSelectOption = {
                removeRecipeAlert = true
            }
        )
    }

    // Example with isRemovable = false: title stop_recipe, description
    // stop_recipe_alert_description, confirm button alert_remove_stop_button. With true, the three
    // remove_* variants are used instead.
    if (removeRecipeAlert) {
        // On confirm, the recipe is removed first, then the flag is cleared, and only then does
        // goToNowGrilling run. Dismissing only clears the flag.
        ShowRecipeUpdateAlert(
            title = if (isRemovable) R.string.remove_recipe else R.string.stop_recipe,
            description = if (isRemovable) R.string.remove_recipe_alert_description else R.string.stop_recipe_alert_description,
            confirmText = if (isRemovable) R.string.alert_remove_confirm_button else R.string.alert_remove_stop_button,
            onDismiss = { removeRecipeAlert = false },
            onConfirm = {
                removeRecipe()
                removeRecipeAlert = false
                goToNowGrilling()
            }
        )
    }

    // This dialog can only open for OTHER_RECIPE_SESSION, because only that option shows the
    // restart item that sets this flag.
    if (restartRecipeAlert) {
        // Confirming runs removeRecipe before restartRecipe. A restart through this menu therefore
        // always invokes the removal callback first, with the flag cleared between the two calls.
        ShowRecipeUpdateAlert(
            title = R.string.restart_recipe_alert_title,
            description = R.string.restart_recipe_alert_description,
            confirmText = R.string.restart_recipe_alert_confirm_button,
            onDismiss = { restartRecipeAlert = false },
            onConfirm = {
                removeRecipe()
                restartRecipeAlert = false
                restartRecipe()
            }
        )
    }
}

/**
 * title, description and confirmText are string resource ids, resolved here with stringResource.
 * The dismiss label is always dismiss_alert_text. onConfirm and onDismiss are passed through
 * unchanged, so closing the dialog is left to the caller's flag handling.
 */
@Composable
fun ShowRecipeUpdateAlert(
    title: Int,
    description: Int,
    confirmText: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    WeberAlertDialog(
        title = stringResource(title),
        message = stringResource(description),
        confirmText = stringResource(confirmText),
        dismissText = stringResource(R.string.dismiss_alert_text),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

/**
 * uiMode ORs the night flag with the normal UI type, which gives the preview a dark configuration
 * to match darkTheme = true.
 */
@Preview(
    name = "Dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
)
@Composable
fun RecipeMoreDarkPreview() {
    AppTheme(darkTheme = true) {
        // OTHER_RECIPE_SESSION with isRemovable = true shows both the restart item and the remove
        // item. Tapping either in the preview opens its dialog, but the confirm callbacks are
        // no-ops.
        CardMoreBottomSheet(
            isRemovable = true,
            showContentFor = GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION,
            restartRecipe = {},
            removeRecipe = {},
            goToNowGrilling = {}
        )
    }
}

/**
 * Light counterpart of the dark preview, using the day flag and darkTheme = false with identical
 * menu arguments.
 */
@Preview(
    name = "Light",
    uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL
)
@Composable
fun RecipeMoreLightPreview() {
    AppTheme(darkTheme = false) {
        // Resolves to the five-parameter overload, like the dark preview, so every non-recipe
        // callback is a no-op here too.
        CardMoreBottomSheet(
            isRemovable = true,
            showContentFor = GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION,
            restartRecipe = {},
            removeRecipe = {},
            goToNowGrilling = {}
        )
    }
}
