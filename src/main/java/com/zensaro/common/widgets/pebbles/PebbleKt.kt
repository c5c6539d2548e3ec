/*
 * Builds the pebble widget. pebble passes a size-bounded modifier, the theme shape, 8 dp
 * elevation, the enabled flag and the click handler to d0.m_2.b, along with a content lambda. That
 * lambda emits a column node holding the icon, optional spacer and 34 sp text, then buttonContent.
 * settingsPebble feeds pebble resource icon and label, no text and empty content, and
 * settingsPebblePreview wraps settingsPebble in commonTheme.
 */
package com.zensaro.common.widgets.pebbles

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.JuneCommonDimensions
import com.zensaro.common.theme.commonTheme
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.ui.R

import v0.b_2

/**
 * A null modifier is valid only when defaults bit 0x8 is set; otherwise the !! below throws.
 */
fun pebble(
  icon: Painter,
  iconContentDescription: String,
  text: String?,
  modifier: Modifier?,
  enabled: Boolean,
  onClick: (() -> Unit)?,
  buttonContent: Function3<ColumnScope, Composer, Int, Unit>,
  composer: Composer,
  changed: Int,
  defaults: Int
) {
  val composer: Composer = composer.startRestartGroup(1553857277)

  // Set bits in defaults: 0x8 modifier, 0x10 enabled, 0x20 onClick take their default values
  val resolvedModifier: Modifier = if ((defaults and 0b1000) != 0) Modifier else modifier!!
  val resolvedEnabled: Boolean = if ((defaults and 0b10000) != 0) true else enabled
  val resolvedOnClick: (() -> Unit)? = if ((defaults and 0b100000) != 0) { {} } else onClick

  if (isTraceInProgress()) {
    traceEventStart(
      1553857277,
      changed,
      -1,
      "com.zensaro.common.widgets.pebbles.Pebble (Pebble.kt:32)"
    )
  }

  // The caller's modifier is chained after the fixed 230 dp and 270 dp values, so it comes later
  // in the chain.
  val modifier2: Modifier = w_2.s(Modifier, 230.dp, 270.dp).then(resolvedModifier)
  val shape = CommonTheme.getShapes(composer, 6).c()
  val elevation = 8.dp

  val content = composableLambda(composer, -1236941085, true) { composer2: Composer, changed2: Int ->
    if ((changed2 and 0b1011) == 0b10 && composer2.skipping) {
      composer2.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          -1236941085,
          changed2,
          -1,
          "com.zensaro.common.widgets.pebbles.Pebble.<anonymous> (Pebble.kt:49)"
        )
      }

      val iconModifier: Modifier.Companion = Modifier
      val columnModifier: Modifier = w_2.f(iconModifier, 0.0f, 1, null)
      val alignment: b_2.b_3 = b_2.a.e()
      val arrangement: d_2.f_2 = d_2.a.c()
      // The replaceable groups and the reusable node opened below close in reverse order after
      // buttonContent, and each start needs its matching end.
      composer2.startReplaceableGroup(-483455358)
      val measurePolicy: MeasurePolicy = columnMeasurePolicy(arrangement, alignment, composer2, 54)
      composer2.startReplaceableGroup(-1323940314)
      val compositeKeyHash: Int = getCurrentCompositeKeyHash(composer2, 0)
      val currentCompositionLocalMap = composer2.currentCompositionLocalMap
      val nodeCompanion: ComposeUiNode.Companion = ComposeUiNode.Companion
      val nodeFactory = nodeCompanion.Constructor
      val materializerOf = modifierMaterializerOf(columnModifier)

      if (composer2.applier !is Applier<*>) {
        invalidApplier()
      }

      composer2.startReusableNode()

      if (composer2.inserting) {
        composer2.createNode(nodeFactory)
      } else {
        composer2.useNode()
      }

      val updater = Updater<ComposeUiNode>(composer2)
      updater.set(measurePolicy, nodeCompanion.SetMeasurePolicy)
      updater.set(currentCompositionLocalMap, nodeCompanion.SetResolvedCompositionLocals)

      val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash

      // The key hash is stored in the slot and pushed to the node only when inserting or when it
      // differs from the stored value.
      if (composer2.inserting || composer2.rememberedValue() != compositeKeyHash) {
        composer2.updateRememberedValue(compositeKeyHash)
        composer2.apply(compositeKeyHash, setCompositeKeyHash)
      }

      materializerOf.invoke(SkippableUpdater(composer2), composer2, 0)

      composer2.startReplaceableGroup(2058660585)

      val columnScope: ColumnScope = ColumnScopeInstance
      // Bits 4 to 6 of changed, the slot of iconContentDescription, are copied into the same slot
      // for Image's second argument. The value 124 (0b1111100) marks arguments 2 to 6 as
      // defaulted.
      Image(icon, iconContentDescription, null, null, null, 0.0f, null, composer2, (changed and 0b01110000) or 8, 124)

      // The optional text sits in its own group, so toggling it between null and non-null does not
      // shift the slots of buttonContent.
      composer2.startReplaceableGroup(1880253435)

      if (text != null) {
        Spacer(w_2.q(iconModifier, JuneCommonDimensions.spacingXXSmall), composer2, 0)

        val font = regularFamily
        val fontSize = 34.sp
        // text is pebble's third parameter, in bits 7 to 9. Shifting by 6 moves them into bits 1
        // to 3, the slot of Text's first argument.
        Text(text, iconModifier.alpha(d0.x_2.a.d(composer2, d0.x_2.b)), 0L, fontSize, null, null, font, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, (changed shr 6 and 0b1110) or 0x180c00, 0, 130996)
      }

      composer2.endReplaceableGroup()

      // buttonContent's bits 19 to 21, shifted by 15, land in bits 4 to 6, and 0b0110 fills the
      // scope slot. For outer bits 0b001 this gives 22, which lambda_1 masks to 0b10000, so it can
      // skip.
      buttonContent.invoke(columnScope, composer2, (changed shr 15 and 0b01110000) or 0b0110)

      composer2.endReplaceableGroup()
      composer2.endNode()
      composer2.endReplaceableGroup()
      composer2.endReplaceableGroup()

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }

  // The onClick bits 16 to 18 move to bits 1 to 3, and the enabled bits 13 to 15 move to bits 7 to
  // 9, matching the first and third arguments here.
  d0.m_2.b(resolvedOnClick, modifier2, resolvedEnabled, shape, 0L, 0L, null, elevation, null, content, composer, (changed shr 15 and 0b1110) or 0x30c00000 or (changed shr 6 and 0x380), 368)

  if (isTraceInProgress()) {
    traceEventEnd()
  }

  // A scope is registered only when endRestartGroup returns one. The restart re-runs pebble with
  // the resolved values and with bit 0 of changed set, so it is not skipped.
  composer.endRestartGroup()?.updateScope { t1, _ ->
    pebble(icon, iconContentDescription, text, resolvedModifier, resolvedEnabled, resolvedOnClick, buttonContent, t1, updateChangedFlags(changed or 0b1), defaults)
  }
}

fun settingsPebble(
  modifier: Modifier?,
  composer: Composer,
  changed: Int,
  defaults: Int
) {
  var resolvedModifier: Modifier? = modifier

  val s: Composer = composer.startRestartGroup(-1257797276)

  val modifierDefaulted: Int = defaults and 1
  // Bits 1 to 3 of c describe modifier. When modifier is defaulted they are 6. Otherwise, if the
  // caller left them 0, the composer compares modifier and gives 4 if it changed or 2 if it is the
  // same. So changed 0 with an unchanged modifier yields c 2, which skips.
  val c: Int = if (modifierDefaulted != 0) {
    changed or 6
  } else if ((changed and 0b1110) == 0) {
    (if (s.changed(resolvedModifier)) 4 else 2) or changed
  } else {
    changed
  }

  if ((c and 0b1011) != 0b10 || !s.skipping) {
    if (modifierDefaulted != 0) {
      // The restart lambda captures this var, so a restart passes Modifier instead of null.
      resolvedModifier = Modifier
    }
    if (isTraceInProgress()) {
      traceEventStart(
        -1257797276,
        c,
        -1,
        "com.zensaro.common.widgets.pebbles.SettingsPebble (Pebble.kt:76)"
      )
    }

    // Modifier's bits 1 to 3, shifted by 9, fill bits 10 to 12, pebble's modifier slot. Defaults
    // 48 sets bits 4 and 5, so pebble uses true and an empty lambda instead of the false and null
    // given here.
    pebble(painterResource(R.drawable.q0, s, 0), stringResource(R.string.U0, s, 0), null, resolvedModifier, false, null, ComposableSingletonsPebbleKt.lambda_1, s, (c shl 9 and 0x1c00) or 0x180188, 48)

    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } else {
    s.skipToGroupEnd()
  }

  s.endRestartGroup()?.updateScope { t1, _ ->
    settingsPebble(resolvedModifier, t1, updateChangedFlags(changed or 0b1), defaults)
  }
}

fun settingsPebblePreview(composer: Composer, changed: Int) {
  val s = composer.startRestartGroup(-1162886109)

  // With no parameters, any nonzero changed forces the body to run; it skips only when changed is
  // 0 and the composer is skipping.
  if (changed != 0 || !s.skipping) {
    if (isTraceInProgress()) {
      traceEventStart(
        -1162886109,
        changed,
        -1,
        "com.zensaro.common.widgets.pebbles.SettingsPebblePreview (Pebble.kt:89)"
      )
    }

    commonTheme(false, ComposableSingletonsPebbleKt.lambda_2, s, 54, 0)

    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } else {
    s.skipToGroupEnd()
  }

  s.endRestartGroup()?.updateScope { t1, _ ->
    settingsPebblePreview(t1, updateChangedFlags(changed or 0b1))
  }
}
