/*
 * Holds prebuilt composable lambdas for recipe player previews. Each one is created once through
 * composableLambdaInstance with a fixed key and tracked = false. The first three wrap existing
 * renderer function objects. Lambdas 4, 6 and 8 each pass a modifier from w_2.f and one earlier
 * lambda (3, 5 and 7) to m2_2.a as its lambda argument. Lambdas 5 and 7 build the same preview
 * inputs, keep two values in remembered slots, and hand everything to PreviewRecipePlayer.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.zensaro.common.widgets.graph.createChartData
import com.zensaro.common.widgets.graph.meatTemperatures
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TemperatureUnit

import d0.m2_2

import j0.a3_2

import java.time.Clock

/**
 * Because this is an object, each field is built once, on first access to the object, and every
 * caller gets that same lambda instance.
 */
internal object ComposableSingletons {
    /**
     * Takes one value plus the composer and change flags, and delegates to
     * RecipeListRendererFn.instance. Only the key and the block differ between this field and the
     * next two.
     */
    val lambda1: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            key = -419115653,
            tracked = false,
            block = RecipeListRendererFn.instance,
        )
    val lambda2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = -403484263,
            tracked = false,
            block = RecipeStepsRendererFn.instance,
        )
    val lambda3: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = 2010231107,
            tracked = false,
            block = RecipeFooterRendererFn.instance,
        )
    val lambda4: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = -418198785,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if (changed and 0xb == 2 && composer.skipping) {
                // Skips only when (changed and 0xb) equals 2 and the composer allows skipping. For
                // example, changed = 2 gives 2 and the body jumps to its group end. Changed = 3
                // gives 3, so the body runs.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The trace start and the trace end are each guarded by isTraceInProgress, so
                    // a section is recorded only while tracing is on.
                    traceEventStart(
                        -418198785,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerKt.lambda-4.<anonymous> (RecipePlayer.kt:968)",
                    )
                }
                // lambda3 is read each time this body runs. It is declared earlier in the object,
                // so it is already set. The trailing Ints are passed to m2_2.a unchanged.
                m2_2.a(w_2.f(Modifier, 0f, 1, null), null, 0L, 0L, null, 0f, ComposableSingletons.lambda3, composer, 1572870, 62)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    val lambda5: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = -1350807077,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1350807077,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerKt.lambda-5.<anonymous> (RecipePlayer.kt:992)",
                    )
                }
                // The system UTC clock gives each composition the real current instant, not a
                // fixed one.
                val clock = Clock.systemUTC()
                val recipeSession = previewRecipeSession()
                // Works like remember: on first composition the slot holds Composer.Empty, so a
                // new state starting at true is stored. Later recompositions get the same holder
                // back, and any value written to it persists.
                composer.startReplaceableGroup(-492369756)
                var controllerState = composer.rememberedValue()
                if (controllerState == Composer.Empty) {
                    controllerState = mutableStateOf(value = true)
                    composer.updateRememberedValue(controllerState)
                }
                composer.endReplaceableGroup()
                val imageLoader = previewRecipeController(controllerState as a3_2<Boolean>)
                val target = ProbeTarget.PROBE_1
                val unit = TemperatureUnit.FAHRENHEIT
                // This second slot reuses the same group key. The composer tells the two slots
                // apart by their order. It starts at 4 and keeps later writes across
                // recompositions.
                composer.startReplaceableGroup(-492369756)
                var chartPageIndex = composer.rememberedValue()
                if (chartPageIndex == Composer.Empty) {
                    chartPageIndex = mutableStateOf(value = 4)
                    composer.updateRememberedValue(chartPageIndex)
                }
                composer.endReplaceableGroup()
                // Passing the composer and 0 makes composeCookTargets compose inside this same
                // group.
                val cookTargets = composeCookTargets(composer, 0)
                // Unlike the two states, this is not remembered, so it is rebuilt on every
                // recomposition. It holds one chart for PROBE_1 built from meatTemperatures.
                val generateChartData =
                    listOf(
                        createChartData(target, meatTemperatures, 4278190335L),
                    )
                // The empty list, the empty map and the two no-op lambdas give the player no extra
                // entries and discard its callbacks. The trailing Ints are passed through
                // unchanged.
                PreviewRecipePlayer(
                    clock,
                    recipeSession,
                    imageLoader,
                    target,
                    unit,
                    chartPageIndex as a3_2<Int>,
                    cookTargets,
                    generateChartData,
                    emptyList(),
                    emptyMap(),
                    { _ -> },
                    {},
                    composer,
                    925068872,
                    54,
                )
                // Ending the trace after PreviewRecipePlayer makes the section cover all content
                // emitted above.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    val lambda6: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = 14822807,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        14822807,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerKt.lambda-6.<anonymous> (RecipePlayer.kt:991)",
                    )
                }
                // Same shape as lambda4, but lambda5 is the argument.
                m2_2.a(w_2.f(Modifier, 0f, 1, null), null, 0L, 0L, null, 0f, ComposableSingletons.lambda5, composer, 1572870, 62)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    val lambda7: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = 1745501701,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1745501701,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerKt.lambda-7.<anonymous> (RecipePlayer.kt:1015)",
                    )
                }
                // Same inputs as lambda5, built separately. State remembered here sits in this
                // lambda's own slots, not in lambda5's.
                val clock = Clock.systemUTC()
                val recipeSession = previewRecipeSession()
                composer.startReplaceableGroup(-492369756)
                var controllerState = composer.rememberedValue()
                if (controllerState == Composer.Empty) {
                    controllerState = mutableStateOf(value = true)
                    composer.updateRememberedValue(controllerState)
                }
                composer.endReplaceableGroup()
                val imageLoader = previewRecipeController(controllerState as a3_2<Boolean>)
                val target = ProbeTarget.PROBE_1
                val unit = TemperatureUnit.FAHRENHEIT
                composer.startReplaceableGroup(-492369756)
                var chartPageIndex = composer.rememberedValue()
                if (chartPageIndex == Composer.Empty) {
                    chartPageIndex = mutableStateOf(value = 4)
                    composer.updateRememberedValue(chartPageIndex)
                }
                composer.endReplaceableGroup()
                val cookTargets = composeCookTargets(composer, 0)
                val generateChartData =
                    listOf(
                        createChartData(target, meatTemperatures, 4278190335L),
                    )
                PreviewRecipePlayer(
                    clock,
                    recipeSession,
                    imageLoader,
                    target,
                    unit,
                    chartPageIndex as a3_2<Int>,
                    cookTargets,
                    generateChartData,
                    emptyList(),
                    emptyMap(),
                    { _ -> },
                    {},
                    composer,
                    925068872,
                    54,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    val lambda8: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = -1755063359,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1755063359,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerKt.lambda-8.<anonymous> (RecipePlayer.kt:1014)",
                    )
                }
                // Same shape as lambda4, but lambda7 is the argument.
                m2_2.a(w_2.f(Modifier, 0f, 1, null), null, 0L, 0L, null, 0f, ComposableSingletons.lambda7, composer, 1572870, 62)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    /**
     * Takes two Strings and a () -> Unit callback, all of them ignored. It uses the same 0xb skip
     * mask as the no-argument lambdas, even though it has three extra parameters.
     */
    val lambda9: Function5<Any?, Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            key = 488784653,
            tracked = false,
        ) { _: String, _: String, _: () -> Unit, composer: Composer, changed: Int ->
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        488784653,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerKt.lambda-9.<anonymous> (RecipePlayer.kt:1148)",
                    )
                }

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}
