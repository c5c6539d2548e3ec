/*
 * Composes a temperature range alert with fixed inputs. Four remembered states (first-use flag,
 * unit, slot number, probe config list) and a range built from the current unit go to tempRangeTip
 * inside a column under an AppBar. State lives in positional remember groups, so each value
 * survives recomposition, and the column node is emitted and configured by hand. Each callback
 * given to tempRangeTip ignores its input; the temperature-change handler always emits true. The
 * body is skipped when nothing changed and the composer can skip, and it is traced when tracing is
 * active.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import com.zensaro.companion.app.ui.guidance.sampleProbeTargetInfo
import com.zensaro.companion.widgets.AppBar
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureUnit
import com.syrerex.connect.R

internal object ComposableSingletonsTemperatureRangeAlertKtLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) = renderContent(p1, p2)

    private fun renderContent(previewComposer: Composer, previewInt: Int)  {
        // Tests bits 0, 1 and 3 only. For example, 2 skips on a skipping composer; 0 or any value
        // with bit 0 set composes.
        if ((previewInt and 0b1011 == 2) && previewComposer.skipping) {
            previewComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1617638673,
                    previewInt,
                    -1,
                    "com.zensaro.companion.app.ui.appliances.launchpad.primitives.ComposableSingletons\$" +
                            ("TemperatureRangeAlertKt.lambda-1.<anonymous> (TemperatureRangeAlert.kt:374)")
                )
            }
            // On the first composition rememberedValue is Composer.Empty, so mutableStateOf(true)
            // is created and stored. Later compositions get that same state back, so writes
            // through it persist. The cast holds because only this state is ever stored in this
            // slot.
            previewComposer.startReplaceableGroup(-492369756)
            val isFirstState = previewComposer
                .run {
                    rememberedValue().let { rememberedValue ->
                        if (rememberedValue === Composer.Empty) {
                            val value = mutableStateOf(true)
                            updateRememberedValue(value)
                            value
                        } else {
                            rememberedValue
                        }
                    } as MutableState<Boolean>
                }
            previewComposer.endReplaceableGroup()
            // Same remember pattern for the unit, seeded with FAHRENHEIT. These groups are matched
            // by position, so reordering them or skipping one conditionally would hand a stored
            // state to the wrong reader.
            previewComposer.startReplaceableGroup(-492369756)
            val unitState = previewComposer.run {
                rememberedValue().let { rememberedValue ->
                    if (rememberedValue === Composer.Empty) {
                        val value =
                            mutableStateOf(TemperatureUnit.FAHRENHEIT)
                        updateRememberedValue(value)
                        value
                    } else {
                        rememberedValue
                    }
                } as MutableState<TemperatureUnit>
            }
            previewComposer.endReplaceableGroup()
            // Column layout with the default modifier, arrangement and alignment
            previewComposer.startReplaceableGroup(-483455358)
            val modifier = Modifier
            // Column defaults, resolved before the node is opened so they can be set on it below.
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, previewComposer, 0)
            previewComposer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = previewComposer.compoundKeyHash
            val localMap = previewComposer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val skippableUpdate = modifierMaterializerOf(modifier)
            // invalidApplier stops composition unless an Applier is attached.
            if (previewComposer.applier !is Applier<*>) {
                invalidApplier()
            }
            // A new node is built only while inserting; otherwise the node already at this
            // position is reused.
            previewComposer.startReusableNode()
            if (previewComposer.inserting) {
                previewComposer.createNode(factory)
            } else {
                previewComposer.useNode()
            }
            // Measure policy and locals are written only when they differ from what the node last
            // received.
            val updater = Updater<ComposeUiNode>(previewComposer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // Rewrites the node's key hash only on insert or when the remembered hash differs.
            if (previewComposer.inserting || previewComposer.rememberedValue() != compositeKeyHash) {
                previewComposer.updateRememberedValue(compositeKeyHash)
                previewComposer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // Applies the materialized plain Modifier; it needs the node created above.
            skippableUpdate(SkippableUpdater(previewComposer), previewComposer, 0)
            previewComposer.startReplaceableGroup(2058660585)
            // AppBar with the temperature_range_alert_title string and a no-op navigation
            // callback.
            AppBar(stringResource(R.string.temperature_range_alert_title, previewComposer, 0), null,
                0L, null, 0L, ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda1,
                previewComposer, 196608, 30)
            // Rebuilt on every composition from unitState. If the unit changes, the numbers 300
            // and 400 stay fixed and only the unit passed to Temperature.ofUnit changes.
            val range = TemperatureRange(Temperature.ofUnit(300, unitState.value),
                Temperature.ofUnit(400, unitState.value))
            // Remembered slot number, starting at 4 and kept across recompositions.
            previewComposer.startReplaceableGroup(-492369756)
            val slotState = previewComposer.run {
                rememberedValue().let { rememberedValue ->
                    if (rememberedValue === Composer.Empty) {
                        val value = mutableStateOf(4)
                        updateRememberedValue(value)
                        value
                    } else {
                        rememberedValue
                    }
                } as MutableState<Int>
            }
            previewComposer.endReplaceableGroup()
            previewComposer.startReplaceableGroup(-492369756)
            // Probe configuration list seeded with one sampleProbeTargetInfo entry. It is read
            // back as MutableState<List<Any?>>, so any list stored here passes the cast.
            val configState = previewComposer.run {
                rememberedValue().let { rememberedValue ->
                    if (rememberedValue === Composer.Empty) {
                        val value = mutableStateOf(listOf(sampleProbeTargetInfo()))
                        updateRememberedValue(value)
                        value
                    } else {
                        rememberedValue
                    }
                } as MutableState<List<Any?>>
            }
            previewComposer.endReplaceableGroup()
            // Passes the state holders themselves rather than their values, so tempRangeTip can
            // both read and update them. Lambda4 discards the cook target, Lambda5 always emits
            // true, and Lambda6 and Lambda7 do nothing.
            tempRangeTip(isFirstState, ProbeTarget.PROBE_1, range,
                ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda4,
                ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda5,
                unitState, slotState, configState,
                ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda6,
                ComposableSingletonsTemperatureRangeAlertKtLambda1Lambda1Lambda7,
                previewComposer, 920350262)
            // Closes children group, node, inner group and column group in reverse order of
            // opening; the remember groups above were already balanced on their own.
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
