package com.zensaro.companion.app.ui.recipe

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
import androidx.compose.material.Icon
import androidx.compose.material.Text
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
import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.JuneAlertDialog
import com.syrerex.connect.R

@Composable
fun GuidanceCardMoreBottomSheet(
    isRemovable: Boolean,
    showContentFor: GuidanceMoreMenuOptions,
    restartRecipe: () -> Unit,
    removeRecipe: () -> Unit,
    goToNowGrilling: () -> Unit
) {
    // This overload passes no-op lambdas for every probe, alert and timer action. It only fits the
    // recipe-session options. With ADD_*, ADJUST_* or ADJUST_TIMER, the menu still renders, but
    // taps do nothing.
    GuidanceCardMoreBottomSheet(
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
        restartTimer = { }
    )
}

@Composable
fun GuidanceCardMoreBottomSheet(
    isRemovable: Boolean,
    showContentFor: GuidanceMoreMenuOptions,
    restartRecipe: () -> Unit,
    removeRecipe: () -> Unit,
    goToNowGrilling: () -> Unit,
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
) {
    Box(modifier = Modifier.wrapContentSize()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // NONE and any option not listed here compose an empty column, so the sheet shows no
            // items.
            when (showContentFor) {
                GuidanceMoreMenuOptions.NONE -> {
                    // No UI
                }

                GuidanceMoreMenuOptions.CLASSIC_RECIPE_SESSION,
                GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION -> {
                    // Both session kinds share one menu. Only OTHER_RECIPE_SESSION adds the
                    // restart item, so CLASSIC_RECIPE_SESSION gets just the remove/stop item.
                    ShowRecipeSessionMenuOptions(
                        options = showContentFor,
                        isRemovable = isRemovable,
                        restartRecipe = restartRecipe,
                        removeRecipe = removeRecipe,
                        goToNowGrilling = goToNowGrilling
                    )
                }

                GuidanceMoreMenuOptions.ADD_TEMP_OR_RECIPE -> {
                    ShowProbeCardAddMenuOptions(
                        addTempAlert = addTempAlert,
                        addRecipe = addRecipe,
                        showTempRangeOption = {}
                    )
                }

                // The slot brings its own leading divider, because ShowProbeCardAddMenuOptions
                // only places a divider before the add-recipe item. The result is temp alert,
                // divider, range alert, divider, recipe.
                GuidanceMoreMenuOptions.ADD_TEMP_RANGE_RECIPE -> {
                    ShowProbeCardAddMenuOptions(
                        addTempAlert = addTempAlert,
                        addRecipe = addRecipe,
                        showTempRangeOption = {
                            Divider(color = AppTheme.colors.divider)
                            ShowTempRangeMenuOption(addTempRangeAlert = addTempRangeAlert)
                        }
                    )
                }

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

@Composable
fun ShowAdjustTimerMenuOptions(
    adjustTimer: () -> Unit,
    removeTimer: () -> Unit,
    restartTimer: () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.menuBackground, AppTheme.shapes.card)
    ) {
        MoreMenuOptionItem(
            text = R.string.adjust_timer,
            contentDescription = "btn-adjustTimer",
            icon = R.drawable.ic_timer_glass,
            onSelectOption = adjustTimer
        )

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            text = R.string.restart_timer,
            contentDescription = "btn-restartTimer",
            icon = R.drawable.ic_target_temperature,
            onSelectOption = restartTimer
        )

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            text = R.string.remove_timer,
            textColor = CommonTheme.colors.error,
            contentDescription = "btn-removeTimer",
            icon = R.drawable.ic_delete,
            onSelectOption = removeTimer
        )
    }
}

@Composable
fun ShowAdjustTempRangeMenuOptions(
    adjustTempRangeAlert: () -> Unit,
    removeTempRangeAlert: () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.menuBackground, AppTheme.shapes.card)
    ) {
        MoreMenuOptionItem(
            text = R.string.adjust_temperature_range,
            contentDescription = "btn-adjustTempRange",
            icon = R.drawable.ic_temperature_range,
            onSelectOption = adjustTempRangeAlert
        )

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            text = R.string.remove_temp_range_alert,
            textColor = CommonTheme.colors.error,
            contentDescription = "btn-removeTempRangeAlert",
            icon = R.drawable.ic_delete,
            onSelectOption = removeTempRangeAlert
        )
    }
}

@Composable
fun ShowAdjustTempMenuOptions(
    adjustTempAlert: () -> Unit,
    removeTempAlert: () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.menuBackground, AppTheme.shapes.card)
    ) {
        MoreMenuOptionItem(
            text = R.string.adjust_temperature,
            contentDescription = "btn-adjustTemp",
            icon = R.drawable.ic_temperature_alert,
            onSelectOption = adjustTempAlert
        )

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            text = R.string.remove_temp_alert,
            textColor = CommonTheme.colors.error,
            contentDescription = "btn-removeTempAlert",
            icon = R.drawable.ic_delete,
            onSelectOption = removeTempAlert
        )
    }
}

@Composable
fun ShowProbeCardAddMenuOptions(
    addTempAlert: () -> Unit,
    addRecipe: () -> Unit,
    showTempRangeOption: @Composable () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.menuBackground, AppTheme.shapes.card)
    ) {
        MoreMenuOptionItem(
            text = R.string.add_temp_alert,
            icon = R.drawable.ic_temperature_alert,
            onSelectOption = addTempAlert
        )

        // The optional content goes directly after the add-temp-alert item and before the divider
        // that precedes add-recipe.
        showTempRangeOption()

        Divider(color = AppTheme.colors.divider)

        MoreMenuOptionItem(
            text = R.string.add_recipe,
            icon = R.drawable.ic_timer_glass,
            onSelectOption = addRecipe
        )
    }
}

@Composable
fun ShowTempRangeMenuOption(addTempRangeAlert: () -> Unit) {
    MoreMenuOptionItem(
        text = R.string.add_temp_range_alert,
        contentDescription = "btn-addTempRange",
        icon = R.drawable.ic_temperature_range,
        onSelectOption = addTempRangeAlert
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MoreMenuOptionItem(
    text: Int,
    textColor: Color = Color.Unspecified,
    contentDescription: String? = null,
    icon: Int,
    iconTint: Color = if (CommonTheme.colors.isLight) Color.Unspecified else Color.White,
    onSelectOption: () -> Unit,
) {
    val dimensions = CommonTheme.dimensions
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectOption() },
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.padding(start = dimensions.defaultPadding),
            tint = iconTint
        )

        Text(
            text = stringResource(text),
            modifier = Modifier
                .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.itemVerticalPadding)
                .semantics {
                    // A test tag is set only when contentDescription is non-null. The add-temp and
                    // add-recipe items pass none, so they get no tag. The string is not used as an
                    // accessibility label, because the Icon's description is null.
                    contentDescription?.let {
                        // testTagsAsResourceId exposes the tag as a view resource id, so UI
                        // Automator tests can find the item by it.
                        testTagsAsResourceId = true
                        testTag = it
                    }
                },
            color = textColor
        )
    }
}

@Composable
private fun ShowRecipeSessionMenuOptions(
    options: GuidanceMoreMenuOptions,
    isRemovable: Boolean,
    restartRecipe: () -> Unit,
    removeRecipe: () -> Unit,
    goToNowGrilling: () -> Unit
) {
    val dimensions = AppTheme.dimensions
    // Both dialog flags use rememberSaveable, so an open confirmation dialog survives
    // configuration changes such as rotation. They are also cleared on dismiss and confirm, so the
    // dialog does not reopen on the next composition.
    var removeRecipeAlert by rememberSaveable { mutableStateOf(false) }
    var restartRecipeAlert by rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.defaultPadding, vertical = dimensions.defaultPadding)
            .background(AppTheme.colors.menuBackground, AppTheme.shapes.card)
    ) {
        // Only show Restart option if it's a OTHER recipe session
        if (options == GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION) {
            MoreMenuOptionItem(
                text = R.string.restart_recipe,
                contentDescription = "btn-restartRecipe",
                icon = R.drawable.ic_restart,
                iconTint = CommonTheme.colors.accent,
                onSelectOption = {
                    restartRecipeAlert = true
                }
            )
            Divider(color = AppTheme.colors.divider)
        }

        // The label, icon and dialog strings switch on isRemovable. The test tag stays
        // "btn-removeRecipe" in both cases.
        MoreMenuOptionItem(
            text = if (isRemovable) R.string.remove_recipe else R.string.stop_recipe,
            textColor = CommonTheme.colors.error,
            contentDescription = "btn-removeRecipe",
            icon = if (isRemovable) R.drawable.ic_delete else R.drawable.ic_stop,
            iconTint = Color.Unspecified,
            onSelectOption = {
                removeRecipeAlert = true
            }
        )
    }

    if (removeRecipeAlert) {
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

    if (restartRecipeAlert) {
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

@Composable
fun ShowRecipeUpdateAlert(
    title: Int,
    description: Int,
    confirmText: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The dismiss label is the same for every confirmation. Only the title, description and
    // confirm text vary.
    JuneAlertDialog(
        title = stringResource(title),
        description = stringResource(description),
        confirmText = stringResource(confirmText),
        dismissText = stringResource(R.string.dismiss_alert_text),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

/**
 * The previews exercise the OTHER_RECIPE_SESSION layout, which includes the restart item and the
 * removable (delete) variant.
 */
@Preview(
    name = "Dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
)
@Composable
fun RecipeMoreDarkPreview() {
    CommonTheme(isDarkMode = true) {
        GuidanceCardMoreBottomSheet(
            isRemovable = true,
            showContentFor = GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION,
            restartRecipe = {},
            removeRecipe = {},
            goToNowGrilling = {}
        )
    }
}

@Preview(
    name = "Light",
    uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL
)
@Composable
fun RecipeMoreLightPreview() {
    CommonTheme(isDarkMode = false) {
        GuidanceCardMoreBottomSheet(
            isRemovable = true,
            showContentFor = GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION,
            restartRecipe = {},
            removeRecipe = {},
            goToNowGrilling = {}
        )
    }
}
