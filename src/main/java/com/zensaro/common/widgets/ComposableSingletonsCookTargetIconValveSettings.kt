/*
 * Holds prebuilt lambdas of type p_2, each made by c_2.c from an integer key, false and a body
 * that takes a k_2 composer and a changed Int. The CookTargetIcon bodies each make one
 * cookTargetIcon call, with a probe, a timer or a timed target. In the CustomValveSettings object,
 * `lambda-1` and `lambda-3` set up layout nodes call by call and fill them with thumb and
 * valveSlider calls, while `lambda-2` and `lambda-4` pass them to m2_2.a. Every body opens with a
 * branch that calls only composer.A(), and its m_2.T and m_2.S calls run only while m_2.I() is
 * true.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.ui.e_2
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimerTarget
import d0.m2_2
import j0.d2_2
import j0.f3_2
import j0.i_2
import j0.k_2
import j0.m_2
import j2.g_2
import j2.h_2
import n1.v_2
import q0.c_2
import s.f_2
import s.z_2
import v0.b_2
import zt.p_2

public object `ComposableSingletons$CookTargetIconKt` {
  public val `lambda-1`: p_2 = c_2.c(1836536437, false,
      { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.s()) composer.A() else {
          // Reached only when changed masked with 0xb is not 2 or composer.s() is false; otherwise
          // only composer.A() runs and no sample is built. The key given to m_2.T is the same one
          // passed to c_2.c.
          if (m_2.I()) m_2.T(1836536437, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$CookTargetIconKt.lambda-1.<anonymous> (CookTargetIcon.kt:77)")
          // This sample gets ProbeTarget.PROBE_1, true as its third argument and a modifier built
          // from w_2.i with 50 through g_2.l, then e_2.b with 1.0f; the two lambdas below pass
          // null and false instead.
          cookTargetIcon(ProbeTarget.PROBE_1,
              androidx.compose.foundation.layout.e_2.b(
                  androidx.compose.foundation.layout.w_2.i(e_2.a_5, g_2.l(50f)), 1.0f, false, 2, null),
              true, composer, 438, 0)
          if (m_2.I()) m_2.S()
        }
      })
  public val `lambda-2`: p_2 = c_2.c(-1658519222, false,
      { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.s()) composer.A() else {
          if (m_2.I()) m_2.T(-1658519222, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$CookTargetIconKt.lambda-2.<anonymous> (CookTargetIcon.kt:91)")
          // TimerTarget.TIMER_1 here and TimedTarget.TIMED_1 below take the same null, false, 6, 6
          // arguments, so these two samples differ only in their target.
          cookTargetIcon(TimerTarget.TIMER_1, null, false, composer, 6, 6)
          if (m_2.I()) m_2.S()
        }
      })
  public val `lambda-3`: p_2 = c_2.c(954769852, false,
      { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.s()) composer.A() else {
          if (m_2.I()) m_2.T(954769852, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$CookTargetIconKt.lambda-3.<anonymous> (CookTargetIcon.kt:99)")
          cookTargetIcon(TimedTarget.TIMED_1, null, false, composer, 6, 6)
          if (m_2.I()) m_2.S()
        }
      })
}

public object `ComposableSingletons$CustomValveSettingsKt` {
  public val `lambda-1`: p_2 = c_2.c(-2019637643, false,
      { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.s()) composer.A() else {
          if (m_2.I()) m_2.T(-2019637643, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$CustomValveSettingsKt.lambda-1.<anonymous> (CustomValveSettings.kt:306)")
          // e_2.a_5 is the base of the outer modifier and is also passed unchanged as the inner
          // node's modifier at columnSkippableUpdate.
          val companion = e_2.a_5
          val modifier = androidx.compose.foundation.layout.w_2.f(companion, 0.0f, 1, null)
          val arrangement = d_2.a
          // The outer measure policy gets a spacing of 20 through g_2.l from d_2.a.p, while the
          // inner one gets d_2.a.i() instead.
          val spacing = arrangement.p(g_2.l(20f))
          // outer layout node: thumbs column followed by sample sliders
          composer.e(693286680)
          val alignment = b_2.a
          val measurePolicy = u_2.a(spacing, alignment.j(), composer, 6)
          composer.e(-1323940314)
          val compositeKeyHash = i_2.a(composer, 0)
          val localMap = composer.G()
          val nodeCompanion = p1.g_2.o
          val factory = nodeCompanion.a()
          val skippableUpdate = v_2.c(modifier)
          // i_2.c() is called whenever composer.u() is not a j0.e_2, and the node setup below goes
          // on either way.
          if (composer.u() !is j0.e_2) {
            i_2.c()
          }
          composer.r()
          // Only the composer.m() branch uses factory; when composer.m() is false, composer.I()
          // runs and factory goes unused.
          if (composer.m()) {
            composer.D(factory)
          } else {
            composer.I()
          }
          val updater = f3_2.a(composer)
          f3_2.c(updater, measurePolicy, nodeCompanion.e())
          f3_2.c(updater, localMap, nodeCompanion.g())
          val setKeyHash = nodeCompanion.b()
          // The key hash goes through J and y only when updater.m() is true or the stored
          // updater.f() differs from compositeKeyHash, so an unchanged hash skips both calls.
          if (updater.m() || updater.f() != compositeKeyHash) {
            updater.J(compositeKeyHash)
            updater.y(compositeKeyHash, setKeyHash)
          }
          skippableUpdate.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
          composer.e(2058660585)
          val rowScope = z_2.a
          // inner layout node holding the two thumbs and one slider
          composer.e(-483455358)
          val columnMeasurePolicy = j_2.a(arrangement.i(), alignment.i(), composer, 0)
          composer.e(-1323940314)
          val columnKeyHash = i_2.a(composer, 0)
          val columnLocalMap = composer.G()
          val columnFactory = nodeCompanion.a()
          val columnSkippableUpdate = v_2.c(companion)
          if (composer.u() !is j0.e_2) {
            i_2.c()
          }
          composer.r()
          if (composer.m()) {
            composer.D(columnFactory)
          } else {
            composer.I()
          }
          val columnUpdater = f3_2.a(composer)
          f3_2.c(columnUpdater, columnMeasurePolicy, nodeCompanion.e())
          f3_2.c(columnUpdater, columnLocalMap, nodeCompanion.g())
          val columnSetKeyHash = nodeCompanion.b()
          if (columnUpdater.m() || columnUpdater.f() != columnKeyHash) {
            columnUpdater.J(columnKeyHash)
            columnUpdater.y(columnKeyHash, columnSetKeyHash)
          }
          columnSkippableUpdate.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
          composer.e(2058660585)
          val columnScope = f_2.a
          // Both thumbs are 92 by 42 through g_2.l and h_2.b; the first reuses width and the
          // second recomputes it, and their trailing ints differ (6, 6 against 390, 2).
          val thumbWidth = 92f
          val width = g_2.l(thumbWidth)
          val thumbHeight = 42f
          thumb(h_2.b(width, g_2.l(thumbHeight)), null,
              false, composer, 6, 6)
          thumb(h_2.b(g_2.l(thumbWidth), g_2.l(thumbHeight)), null, false, composer,
              390, 2)
          valveSlider(5, 2, false, { }, composer, 3126, 4)
          // This N, O, N, N sequence ends the inner node, so the four sliders after it sit next to
          // it in the outer node. Across this lambda, six composer.e calls are matched by six N
          // calls, and the two r calls by two O calls.
          composer.N()
          composer.O()
          composer.N()
          composer.N()
          // Sample values run from 0, 0 up to 10, 3; only the last slider passes true as its third
          // argument, and with it the trailing ints change to 3510 and 0.
          valveSlider(0, 0, false, { }, composer, 3126, 4)
          valveSlider(3, 2, false, { }, composer, 3126, 4)
          valveSlider(10, 3, false, { }, composer, 3126, 4)
          valveSlider(5, 3, true, { }, composer, 3510, 0)
          composer.N()
          composer.O()
          composer.N()
          composer.N()
          if (m_2.I()) m_2.S()
        }
      })
  public val `lambda-2`: p_2 = c_2.c(1131995193, false,
      { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.s()) composer.A() else {
          if (m_2.I()) m_2.T(1131995193, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$CustomValveSettingsKt.lambda-2.<anonymous> (CustomValveSettings.kt:305)")
          // Hands `lambda-1` to m2_2.a with null, 0L or 0.0f for its six leading arguments; the
          // field is read only when this body runs, so declaration order does not matter.
          m2_2.a(null, null, 0L, 0L, null, 0.0f, `ComposableSingletons$CustomValveSettingsKt`.`lambda-1`, composer, 1572864, 63)
          if (m_2.I()) m_2.S()
        }
      })
  public val `lambda-3`: p_2 = c_2.c(1507924016, false,
      { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.s()) composer.A() else {
          if (m_2.I()) m_2.T(1507924016, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$CustomValveSettingsKt.lambda-3.<anonymous> (CustomValveSettings.kt:326)")
          // Sets up the same outer node as `lambda-1`, with a 20 spacing but no inner node, so
          // four composer.e calls are closed by four N calls and one O.
          val modifier = androidx.compose.foundation.layout.w_2.f(e_2.a_5, 0.0f, 1, null)
          val spacing = d_2.a.p(g_2.l(20f))
          // layout node holding ten sample sliders
          composer.e(693286680)
          val measurePolicy = u_2.a(spacing, b_2.a.j(), composer, 6)
          composer.e(-1323940314)
          val compositeKeyHash = i_2.a(composer, 0)
          val localMap = composer.G()
          val nodeCompanion = p1.g_2.o
          val factory = nodeCompanion.a()
          val skippableUpdate = v_2.c(modifier)
          if (composer.u() !is j0.e_2) {
            i_2.c()
          }
          composer.r()
          if (composer.m()) {
            composer.D(factory)
          } else {
            composer.I()
          }
          val updater = f3_2.a(composer)
          f3_2.c(updater, measurePolicy, nodeCompanion.e())
          f3_2.c(updater, localMap, nodeCompanion.g())
          val setKeyHash = nodeCompanion.b()
          if (updater.m() || updater.f() != compositeKeyHash) {
            updater.J(compositeKeyHash)
            updater.y(compositeKeyHash, setKeyHash)
          }
          skippableUpdate.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
          composer.e(2058660585)
          val rowScope = z_2.a
          // Example: index 0 gives valveSlider(1, 0, ...) and index 9 gives valveSlider(10, 9,
          // ...), so the first value is always one above the second, and all ten pass 3072 and 4
          // as trailing ints.
          composer.e(164845308)
          repeat(10) { index ->
            valveSlider(index + 1, index, false, { }, composer, 3072, 4)
          }
          composer.N()
          composer.N()
          composer.O()
          composer.N()
          composer.N()
          if (m_2.I()) m_2.S()
        }
      })
  public val `lambda-4`: p_2 = c_2.c(-478316564, false,
      { composer: k_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.s()) composer.A() else {
          if (m_2.I()) m_2.T(-478316564, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$CustomValveSettingsKt.lambda-4.<anonymous> (CustomValveSettings.kt:325)")
          // Same wrapper as `lambda-2`, but around `lambda-3`.
          m2_2.a(null, null, 0L, 0L, null, 0.0f, `ComposableSingletons$CustomValveSettingsKt`.`lambda-3`, composer, 1572864, 63)
          if (m_2.I()) m_2.S()
        }
      })
}
