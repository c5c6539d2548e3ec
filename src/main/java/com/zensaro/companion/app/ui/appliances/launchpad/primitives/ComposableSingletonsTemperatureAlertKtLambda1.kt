/*
 * Builds a column with an AppBar titled by the temperature alert string above
 * showTemperatureAlertPreview. It skips everything when the caller's change bits and the composer
 * allow it. The column node is emitted by hand: open groups, create or reuse a ComposeUiNode, push
 * measure policy, composition locals, key hash and modifier into it, emit the children, then close
 * everything in reverse order. Trace events bracket the whole body when tracing is active.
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

internal object ComposableSingletonsTemperatureAlertKtLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) = renderContent(p1, p2)

    private fun renderContent(previewComposer: Composer, previewInt: Int)  {
        // With no parameters, only bits 0, 1 and 3 are tested. A mask of 2 lets a skipping
        // composer jump to the group end; 3, with bit 0 set, runs the body.
        if ((previewInt and 0b1011 == 2) && previewComposer.skipping) {
            previewComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -180007860, previewInt, -1,
                    "com.zensaro.companion.app.ui.appliances.launchpad.primitives.ComposableSingletons\$" +
                            ("TemperatureAlertKt.lambda-1.<anonymous> (TemperatureAlert.kt:369)")
                )
            }
            // Column layout with the default modifier, arrangement and alignment
            previewComposer.startReplaceableGroup(-483455358)
            val modifier = Modifier
            // Arrangement.Top with Alignment.Start are the plain Column defaults. The policy is
            // resolved before the node is opened so it can be set on it below.
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, previewComposer, 0)
            previewComposer.startReplaceableGroup(-1323940314)
            // Captured here and written to the node further down only when it differs from the
            // hash remembered in this slot.
            val compositeKeyHash = previewComposer.compoundKeyHash
            val localMap = previewComposer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val skippableUpdate = modifierMaterializerOf(modifier)
            // Guard that stops composition via invalidApplier unless the composer's applier is an
            // Applier.
            if (previewComposer.applier !is Applier<*>) {
                invalidApplier()
            }
            // On first composition, when the composer is inserting, a node is built from
            // ComposeUiNode.Constructor. On later passes useNode reuses the node already at this
            // position.
            previewComposer.startReusableNode()
            if (previewComposer.inserting) {
                previewComposer.createNode(factory)
            } else {
                previewComposer.useNode()
            }
            // Updater.set writes to the node only on insert or when the value differs from the one
            // it last stored. A recomposition with the same policy and locals therefore leaves the
            // node untouched.
            val updater = Updater<ComposeUiNode>(previewComposer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // Example: a remembered hash of 17 and a current 17 skip the write; a current 18
            // updates the remembered value and reapplies it to the node.
            if (previewComposer.inserting || previewComposer.rememberedValue() != compositeKeyHash) {
                previewComposer.updateRememberedValue(compositeKeyHash)
                previewComposer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // Applies the plain Modifier to the node through a SkippableUpdater. The node must
            // already exist at this point.
            skippableUpdate(SkippableUpdater(previewComposer), previewComposer, 0)
            // Opens the children group; it is the first one closed after the children are emitted.
            previewComposer.startReplaceableGroup(2058660585)
            // Title text is loaded from R.string.temperature_alert_title. The navigation callback
            // is a no-op object, so tapping it changes nothing.
            AppBar(stringResource(R.string.temperature_alert_title, previewComposer, 0), null, 0L,
                null, 0L, ComposableSingletonsTemperatureAlertKtLambda1Lambda1Lambda1,
                previewComposer, 196608, 30)
            // Emitted after the AppBar, so it is laid out below it in the column.
            showTemperatureAlertPreview(previewComposer, 0)
            // Closes in reverse order of opening: children group, node, the -1323940314 group,
            // then the column group. Starts and ends must balance or the composer's group
            // structure breaks.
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
