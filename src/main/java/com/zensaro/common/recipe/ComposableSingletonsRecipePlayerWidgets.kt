/*
 * Holds two prebuilt composable lambdas that each emit one layout node by hand. Each one opens
 * replaceable groups and creates or reuses the node. It then sets the node's measure policy,
 * composition locals and key hash, composes the children, and closes the groups in reverse order.
 * The first ignores its two arguments and passes LoadingPlaceholderColor (through d1.c_2) to x_2.a
 * and LoadingIndicatorColor to t1_2.b. The second places a RecipeSessionWidget for
 * widgetPreviewRecipeSession() in a column, with a modifier built from the theme's background
 * color and container shape.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.LoadingIndicatorColor
import com.zensaro.common.theme.LoadingPlaceholderColor

import d0.t1_2

import j0.d2_2
import j0.f3_2
import j0.i_2

import n1.v_2

import o.x_2

import p1.g_2

import s.f_2

import s4.b_2
import s4.n_2

internal object ComposableSingletonsRecipePlayerWidgets {
    /**
     * Both arguments, an n_2 and a b_2.c_2.c_3, are ignored, so what this lambda emits never
     * depends on them.
     */
    val lambda1: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            key = -767423204,
            tracked = false,
        ) { _: n_2, _: b_2.c_2.c_3, composer: Composer, changed: Int ->
            if (changed and 0x281 == 128 && composer.skipping) {
                // The mask is 0x281 (641) and the target is 128. For example, changed = 128 gives
                // 128, so the body skips when the composer allows it. Changed = 129 gives 129, so
                // the body runs.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -767423204,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerWidgetsKt.lambda-1.<anonymous> (RecipePlayerWidgets.kt:149)",
                    )
                }
                // Box layout: measure policy, node creation and node updates
                val contentAlignment = v0.b_2.a.d()
                // Opens the outer group. Three more opens follow: the -1323940314 group, the
                // reusable node, and the 2058660585 group. The closes below run in exactly the
                // reverse order, or the composer's groups would not line up.
                composer.startReplaceableGroup(733328855)
                val modifier = Modifier
                // The measure policy is recomputed on each composition from the alignment, through
                // the composer.
                val measurePolicy = h_2.h(contentAlignment, false, composer, 6)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = i_2.a(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val nodeCompanion = g_2.o
                val factory = nodeCompanion.a()
                val skippableUpdate = v_2.c(modifier)
                if (composer.applier !is Applier<*>) {
                    i_2.c()
                }
                // A new node is created from the factory only while inserting. Otherwise useNode
                // takes the node already in this slot, so the node survives recomposition.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val nodeComposer = f3_2.a(composer)
                f3_2.c(nodeComposer, measurePolicy, nodeCompanion.e())
                f3_2.c(nodeComposer, localMap, nodeCompanion.g())
                val setCompositeKeyHash = nodeCompanion.b()
                // The hash is written only on first insertion or when it differs from the
                // remembered value. On first composition inserting is true, so the hash is stored
                // and applied. A later pass with the same hash skips both steps.
                if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                    nodeComposer.updateRememberedValue(compositeKeyHash)
                    nodeComposer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                // The modifier-derived update is applied after the node's own properties and
                // before the children's group opens.
                skippableUpdate.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val boxScope = androidx.compose.foundation.layout.i_2.a
                // Placeholder image with a progress indicator on top
                x_2.a(d1.c_2(LoadingPlaceholderColor, null), null, null, null, null, 0f, null, composer, 56, 124)
                t1_2.b(null, LoadingIndicatorColor, 0f, 0L, 0, composer, 48, 29)
                // Closes in reverse: the children's group, then the node, then the -1323940314
                // group, then the 733328855 group.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    /**
     * Takes no arguments besides the composer and flags, so it uses the 0xb mask like the preview
     * lambdas.
     */
    val lambda18: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = 918978725,
            tracked = false,
        ) { composer: Composer, changed: Int ->
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        918978725,
                        changed,
                        -1,
                        "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerWidgetsKt.lambda-18.<anonymous> (RecipePlayerWidgets.kt:873)",
                    )
                }
                // Column layout: measure policy, node creation and node updates
                val verticalArrangement = d_2.a.c()
                // The node setup below mirrors lambda1. Only the outer key and the measure policy
                // differ: here the policy is built from the arrangement and v0.b_2.a.i().
                composer.startReplaceableGroup(-483455358)
                val modifier = Modifier
                val measurePolicy = j_2.a(verticalArrangement, v0.b_2.a.i(), composer, 6)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = i_2.a(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val nodeCompanion = g_2.o
                val factory = nodeCompanion.a()
                val skippableUpdate = v_2.c(modifier)
                if (composer.applier !is Applier<*>) {
                    i_2.c()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val nodeComposer = f3_2.a(composer)
                f3_2.c(nodeComposer, measurePolicy, nodeCompanion.e())
                f3_2.c(nodeComposer, localMap, nodeCompanion.g())
                val setCompositeKeyHash = nodeCompanion.b()
                if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                    nodeComposer.updateRememberedValue(compositeKeyHash)
                    nodeComposer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                skippableUpdate.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val columnScope = f_2.a
                // The session is not remembered, so it is rebuilt on every composition of this
                // lambda.
                val session = widgetPreviewRecipeSession()
                val theme = CommonTheme
                // The theme's colors and shapes are read through the composer during composition,
                // so they reflect the current theme values at that point.
                RecipeSessionWidget(
                    session,
                    androidx.compose.foundation.c_2.c(
                        Modifier,
                        theme.colors(composer, 6).background,
                        theme.shapes(composer, 6).container,
                    ),
                    composer,
                    8,
                )
                // Closes the groups and the node in reverse order of opening, the same as lambda1.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}
