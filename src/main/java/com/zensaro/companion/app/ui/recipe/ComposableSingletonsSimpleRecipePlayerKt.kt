/*
 * Holds three shared composable lambdas for the simple recipe player: a back-arrow icon and left
 * and right arrow icons for moving between steps. Each label comes from a string resource
 * (back_navigation_icon, previous_step or next_step) through stringResource, so it follows the
 * current resources. lambda-2 and lambda-3 take a RowScope argument that they never read. All
 * three run their body only when the changed bits or a non-skipping composer call for it, and
 * otherwise keep their last output.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrerex.connect.R

internal object ComposableSingletonsSimpleRecipePlayerKt {
    /**
     * Draws the filled ArrowBack icon labelled by the back_navigation_icon string. Unlike the two
     * arrow lambdas below, it has no modifier and so gets no padding.
     */
    @JvmField
    val `lambda-1`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(986543552, false) { composer: Composer, changed: Int ->
            if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        986543552,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$SimpleRecipePlayerKt.lambda-1.<anonymous> (SimpleRecipePlayer.kt:66)",
                    )
                }
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = stringResource(R.string.back_navigation_icon, composer, 0),
                    modifier = null,
                    tint = 0L,
                    composer,
                    0,
                    12,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * Draws the left-arrow icon labelled previous_step. Its 8 dp of vertical padding sits above
     * and below the icon, so the total height grows by 16 dp.
     */
    @JvmField
    val `lambda-2`: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(359394227, false) {
            scope: RowScope,
            composer: Composer,
            changed: Int,
            ->
            if (changed and 0b01010001 != 0b00010000 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        359394227,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$SimpleRecipePlayerKt.lambda-2.<anonymous> (SimpleRecipePlayer.kt:158)",
                    )
                }
                val contentDescription = stringResource(R.string.previous_step, composer, 0)
                val modifier = Modifier.padding(vertical = 8.dp)
                // The tint value 0L is the same one lambda-1 and lambda-3 pass, so all three icons
                // are tinted alike.
                val tint = 0L
                Icon(
                    Icons.Default.KeyboardArrowLeft,
                    contentDescription,
                    modifier,
                    tint,
                    composer,
                    384,
                    8,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * Mirrors lambda-2 with the right arrow and the next_step label. Both use the same 8 dp
     * vertical padding, so the two arrows take the same height.
     */
    @JvmField
    val `lambda-3`: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(1966322963, false) {
            scope: RowScope,
            composer: Composer,
            changed: Int,
            ->
            if (changed and 0b01010001 != 0b00010000 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1966322963,
                        changed,
                        -1,
                        "com.zensaro.companion.app.ui.recipe.ComposableSingletons\$SimpleRecipePlayerKt.lambda-3.<anonymous> (SimpleRecipePlayer.kt:178)",
                    )
                }
                val contentDescription = stringResource(R.string.next_step, composer, 0)
                val modifier = Modifier.padding(vertical = 8.dp)
                val tint = 0L
                Icon(
                    Icons.Default.KeyboardArrowRight,
                    contentDescription,
                    modifier,
                    tint,
                    composer,
                    384,
                    8,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipped, the arrow drawn earlier stays and the next_step string is not
                // resolved again.
                composer.skipToGroupEnd()
            }
        }
}
