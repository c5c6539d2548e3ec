/*
 * Holds shared composable lambdas for the recipe screens, each created once as a property of a
 * nested object and then reused wherever those screens pass slot content. Every lambda first
 * checks its changed flags and the composer's skipping state, and when nothing needs redrawing it
 * jumps to the group end. Otherwise it wraps its content in a trace section that is written only
 * while a trace is in progress. The content is button text, button icons, or RecipeContent
 * rendered with the recipe from maybeGenericRecipe() and no-op callbacks. divider_top_content and
 * divider_bottom_content embed toggle_off_content and toggle_on_content through m2_2.a, so each of
 * those pairs changes together.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.R
import com.zensaro.recipe.Ingredient
import d0.c1_2
import d0.g3_2
import d0.m2_2
import f0.a_2
import f0.b_2
import j2.g_2

/**
 * Lambdas are grouped by the file that uses them; because nested objects initialize on first
 * access, a group's lambdas are created the first time any of its properties is read, and the same
 * instances are returned afterwards.
 */
internal object ComposableSingletons {

    // region RecipeContent
    /**
     * Composable lambdas used by the composables in RecipeContent.kt.
     */
    internal object RecipeContentKt {

        /**
         * The key given to composableLambdaInstance, 1133664992, is repeated in traceEventStart
         * below, so keep the two equal when editing. The RowScope receiver is ignored, so the
         * label does not depend on the row that hosts it.
         */
        val start_button: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(
            1133664992,
            false
        ) { _: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // This branch runs when the masked change bits equal 16 and the composer is
                // skipping; skipToGroupEnd keeps the earlier output instead of running the body
                // again, so the text is rebuilt only when a recomposition actually reaches it.
                composer.skipToGroupEnd()
            } else {
                // Both trace calls check isTraceInProgress, so nothing is recorded when no trace
                // is running; the label string is the name under which this body appears in a
                // trace.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1133664992,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipeContentKt.lambda-1.<anonymous> (RecipeContent.kt:163)"
                    )
                }
                // stringResource resolves R.string.get_started through the current composition, so
                // the label follows the active configuration such as the device locale.
                val text = stringResource(R.string.get_started, composer, 0)
                val style = CommonTheme
                    .typography(composer, 6)
                    .buttonText()
                val color = Color.Companion.h()
                g3_2.b(
                    text,
                    r_2.k(Modifier, 0.0f, g_2.l(8), 1, null).semantics {
                        testTagsAsResourceId = true
                        testTag = "btn-getStarted"
                    },
                    color,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    384,
                    0,
                    65528
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        /**
         * Renders RecipeContent with false as its second argument and empty handlers for the three
         * String callbacks and the String-and-Boolean callback, so taps inside this content change
         * nothing.
         */
        val toggle_off_content: (Composer, Int) -> Any? = composableLambdaInstance(
            1516332549,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 0x0B) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1516332549,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipeContentKt.lambda-2.<anonymous> (RecipeContent.kt:182)"
                    )
                }
                // maybeGenericRecipe() is called each time this body runs rather than being cached
                // here, so its result is whatever that function returns during the current
                // composition.
                RecipeContent(
                    maybeGenericRecipe(),
                    false,
                    Modifier,
                    { _: String -> },
                    { _: String -> },
                    { _: String -> },
                    { _: String, _: Boolean -> },
                    composer,
                    1797560
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        /**
         * Passes toggle_off_content as the content argument of m2_2.a. The property is read only
         * when this lambda runs, after the object has finished initializing, so the declaration
         * order of the two properties does not matter.
         */
        val divider_top_content: (Composer, Int) -> Any? = composableLambdaInstance(
            -1621031479,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 0x0B) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1621031479,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipeContentKt.lambda-3.<anonymous> (RecipeContent.kt:181)"
                    )
                }
                // w_2.f is called on a bare Modifier with its defaults, and the trailing integer
                // arguments are passed unchanged alongside it; alter them only together with the
                // parameter list of m2_2.a.
                m2_2.a(
                    w_2.f(Modifier, 0.0f, 1, null),
                    null,
                    0L,
                    0L,
                    null,
                    0.0f,
                    toggle_off_content,
                    composer,
                    1572870,
                    62
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        /**
         * Identical to toggle_off_content except for its key and trace label.
         */
        val toggle_on_content: (Composer, Int) -> Any? = composableLambdaInstance(
            2112407835,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 0x0B) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2112407835,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipeContentKt.lambda-4.<anonymous> (RecipeContent.kt:192)"
                    )
                }
                // The only difference from toggle_off_content is that the second argument is true;
                // keep the two calls in step whenever RecipeContent's parameters change.
                RecipeContent(
                    maybeGenericRecipe(),
                    true,
                    Modifier,
                    { _: String -> },
                    { _: String -> },
                    { _: String -> },
                    { _: String, _: Boolean -> },
                    composer,
                    1797560
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        /**
         * Mirrors divider_top_content but embeds toggle_on_content, so the pair shows the same
         * layout with the flag set the other way.
         */
        val divider_bottom_content: (Composer, Int) -> Any? = composableLambdaInstance(
            -154474785,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 0x0B) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -154474785,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipeContentKt.lambda-5.<anonymous> (RecipeContent.kt:191)"
                    )
                }
                m2_2.a(
                    w_2.f(Modifier, 0.0f, 1, null),
                    null,
                    0L,
                    0L,
                    null,
                    0.0f,
                    toggle_on_content,
                    composer,
                    1572870,
                    62
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    // endregion

    // region RecipeController
    /**
     * Composable lambdas used by the composables in RecipeController.kt.
     */
    internal object RecipeControllerKt {

        /**
         * Draws the icon produced by a_2.a(Icons.Default) together with the localized text from
         * R.string.first_button_description, using the same r_2.k padding call as the text buttons
         * so icon and text buttons line up.
         */
        val first_button_content: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(
            -677813586,
            false
        ) { _: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -677813586,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipeControllerKt.lambda-1.<anonymous> (RecipeController.kt:444)"
                    )
                }
                // The trailing 0L and integer arguments are passed as given; a new argument added
                // to c1_2.b would need these values revised with it.
                c1_2.b(
                    a_2.a(Icons.Default),
                    stringResource(R.string.first_button_description, composer, 0),
                    r_2.k(Modifier, 0.0f, g_2.l(8), 1, null),
                    0L,
                    composer,
                    384,
                    8
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        /**
         * Same shape as first_button_content, with b_2.a supplying the icon and
         * R.string.second_button_description supplying the text.
         */
        val second_button_content: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(
            -812339223,
            false
        ) { _: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -812339223,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipeControllerKt.lambda-2.<anonymous> (RecipeController.kt:520)"
                    )
                }
                c1_2.b(
                    b_2.a(Icons.Default),
                    stringResource(R.string.second_button_description, composer, 0),
                    r_2.k(Modifier, 0.0f, g_2.l(8), 1, null),
                    0L,
                    composer,
                    384,
                    8
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        /**
         * Lays out text like start_button, with the same padding call, theme button style and
         * colour, but attaches no semantics test tag, so it cannot be found by tag the way
         * "btn-getStarted" can.
         */
        val third_button_content: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(
            2093598286,
            false
        ) { _: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2093598286,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipeControllerKt.lambda-3.<anonymous> (RecipeController.kt:539)"
                    )
                }
                // The label comes from R.string.third_button_text and, like the other strings
                // here, is resolved again whenever this body recomposes.
                val text = stringResource(R.string.third_button_text, composer, 0)
                val style = CommonTheme
                    .typography(composer, 6)
                    .buttonText()
                val color = Color.Companion.h()
                // The argument list matches start_button's call except for the first trailing
                // integer, 432 here against 384 there, so copy it with care when the two buttons
                // are edited together.
                g3_2.b(
                    text,
                    r_2.k(Modifier, 0.0f, g_2.l(8), 1, null),
                    color,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    432,
                    0,
                    65528
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    // endregion

    // region RecipeDetails
    /**
     * Composable lambdas used by the composables in RecipeDetails.kt.
     */
    internal object RecipeDetailsKt {

        // Ingredient item content that draws nothing
        val lambda_1 = { _: RowScope, _: Ingredient, _: Function1<*, *>, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // Unlike every other property in this holder, lambda_1 is a plain Kotlin lambda
                // and not a composableLambdaInstance, so its key 788100381 appears only in the
                // trace call below.
                composer.skipToGroupEnd()
            } else {
                // The trace section opens and closes with nothing emitted between the two calls,
                // so a trace still records this item even though no UI is produced; the Ingredient
                // and Function1 arguments are ignored.
                if (isTraceInProgress()) {
                    traceEventStart(
                        788100381,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-1.<anonymous> (RecipeDetails.kt:382)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    // endregion
}
