/*
 * Keeps one shared composable lambda that draws the outlined Search icon for the recipe list
 * screen. The icon is labelled with the search_recipes_icon_description string and tinted with the
 * theme's iconTint color. It runs again only when its changed bits or a non-skipping composer
 * require it, and otherwise keeps its last output.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.zensaro.companion.theme.AppTheme
import com.syrerex.connect.R

internal object ComposableSingletonsRecipeListScreenKt {
    @JvmField
    val `lambda-1`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(514854109, false) { composer: Composer, changed: Int ->
            if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        514854109,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$RecipeListScreenKt.lambda-1.<anonymous> (RecipeListScreen.kt:152)",
                    )
                }
                // The description comes from stringResource, so it follows the current locale's
                // resources. The tint is read from AppTheme.colors each time the body runs.
                Icon(
                    Icons.Outlined.Search,
                    stringResource(R.string.search_recipes_icon_description, composer, 0),
                    null,
                    AppTheme.colors(composer, AppTheme.`$stable`).iconTint,
                    composer,
                    0,
                    4,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipped, the icon drawn earlier stays and neither the string nor the theme
                // is read again.
                composer.skipToGroupEnd()
            }
        }
}
