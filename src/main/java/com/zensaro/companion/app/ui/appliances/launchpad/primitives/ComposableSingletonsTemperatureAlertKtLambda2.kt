/*
 * Composes the same column as the first temperature alert lambda, an AppBar with the temperature
 * alert title over showTemperatureAlertPreview, under a different key and trace label. The body is
 * skipped when the change bits and composer permit. Otherwise the column node is created or
 * reused, configured, filled with the two children and closed in reverse order, with tracing
 * around it when active.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import com.zensaro.companion.widgets.AppBar
import com.syrerex.connect.R

internal object ComposableSingletonsTemperatureAlertKtLambda2 : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) = renderContent(p1, p2)

    private fun renderContent(previewComposer: Composer, previewInt: Int)  {
        // Only bits 0, 1 and 3 matter here. For example, 0b0010 skips on a skipping composer,
        // while 0b0000 or 0b1000 fall through and compose the column.
        if ((previewInt and 0b1011 == 2) && previewComposer.skipping) {
            previewComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    483537004, previewInt, -1,
                    "com.zensaro.companion.app.ui.appliances.launchpad.primitives.ComposableSingletons\$" +
                            ("TemperatureAlertKt.lambda-2.<anonymous> (TemperatureAlert.kt:383)")
                )
            }
            // Column layout with the default modifier, arrangement and alignment
            previewComposer.startReplaceableGroup(-483455358)
            val modifier = Modifier
            // Column defaults (top arrangement, start alignment) are computed before the node
            // opens so they can be installed on it afterwards.
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, previewComposer, 0)
            previewComposer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = previewComposer.compoundKeyHash
            val localMap = previewComposer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val skippableUpdate = modifierMaterializerOf(modifier)
            // invalidApplier ends composition if the attached applier is not an Applier.
            if (previewComposer.applier !is Applier<*>) {
                invalidApplier()
            }
            // The node is created only while inserting. On recomposition useNode keeps the
            // existing node, so its state set below is only refreshed.
            previewComposer.startReusableNode()
            if (previewComposer.inserting) {
                previewComposer.createNode(factory)
            } else {
                previewComposer.useNode()
            }
            // Each set compares with the value stored for the node and writes only on insert or
            // change.
            val updater = Updater<ComposeUiNode>(previewComposer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The compound key hash is cached in a slot and pushed to the node only on insert or
            // when it no longer matches the cached value.
            if (previewComposer.inserting || previewComposer.rememberedValue() != compositeKeyHash) {
                previewComposer.updateRememberedValue(compositeKeyHash)
                previewComposer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // Materializes Modifier onto the node once the node exists.
            skippableUpdate(SkippableUpdater(previewComposer), previewComposer, 0)
            previewComposer.startReplaceableGroup(2058660585)
            // AppBar gets the temperature_alert_title string and this file's own no-op navigation
            // object.
            AppBar(stringResource(R.string.temperature_alert_title, previewComposer, 0), null, 0L,
                null, 0L, ComposableSingletonsTemperatureAlertKtLambda2Lambda1Lambda1,
                previewComposer, 196608, 30)
            // Placed after the AppBar in the same children group, so it appears beneath it.
            showTemperatureAlertPreview(previewComposer, 0)
            // Ends children group, node, inner group and column group, mirroring the order they
            // were opened.
            previewComposer.endReplaceableGroup()
            previewComposer.endNode()
            previewComposer.endReplaceableGroup()
            previewComposer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
