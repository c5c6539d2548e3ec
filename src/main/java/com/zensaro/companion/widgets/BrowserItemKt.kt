/*
 * Builds a text item for the labelRes string whose modifier chain receives openUrl, a lambda that
 * passes url to uriHandler.a. Dirty bits built from changed and defaults give each parameter a
 * three-bit slot. When every slot reads unchanged and itemComposer.s() is true, only
 * itemComposer.A() runs. A restart lambda registered at the end calls BrowserItem again with the
 * same arguments.
 */
package com.zensaro.companion.widgets

import android.content.ActivityNotFoundException

import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.ui.e_2
import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.e4_2

import com.zensaro.common.theme.CommonDimensions
import com.zensaro.companion.theme.AppTheme

import d0.g3_2

import j0.b2_2
import j0.k_2
import j0.m_2
import j0.u1_2

import my.b_2

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import t1.t_2

import v1.l0_2

private val logger: KmLog = logging()

public fun BrowserItem(
    labelRes: Int,
    url: String,
    testTag: String?,
    composer: k_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val itemComposer = composer.p(-1751786593)
    // Slots are labelRes at bits 0–2, url at 3–5 and testTag at 6–8; a defaults bit forces the
    // slot to 6, otherwise a zero slot gets 4 or 2 from the composer check.
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (itemComposer.i(labelRes)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (itemComposer.Q(url)) 32 else 16)
    }
    // When testTag is defaulted, tag is set to null inside the body, whatever value was passed.
    val testTagDefault = defaults and 4
    var tag: String? = testTag
    if (testTagDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (itemComposer.Q(testTag)) 256 else 128)
    }
    // 146 is 2+16+128, the value 2 in each of the three slots; 0x2db keeps their low two bits plus
    // bit 9, which must be clear.
    if (dirty and 0x2db == 146 && itemComposer.s()) {
        itemComposer.A()
    } else {
        var semanticsModifier: e_2? = null
        if (testTagDefault != 0) {
            tag = null
        }
        if (m_2.I()) {
            m_2.T(-1751786593, dirty, -1, "com.zensaro.companion.widgets.BrowserItem (BrowserItem.kt:23)")
        }
        val dimensions: CommonDimensions = AppTheme.dimensions(itemComposer, AppTheme.stable)
        val uriHandler = itemComposer.C(a1_2.n()) as e4_2
        val labelString = s1.e_2.c(labelRes, itemComposer, dirty and 0xe)
        val modifierCompanion: e_2 = e_2.a_5
        // An ActivityNotFoundException from uriHandler.a is caught and logged only if b_2.a.e() is
        // true; that exception never propagates.
        val openUrl: () -> Unit = {
            try {
                uriHandler.a(url)
            } catch (e: ActivityNotFoundException) {
                if (b_2.a.e()) {
                    logger.b(logger.e(), "Error opening $url")
                }
            }
        }
        // dimensions.spacing() fills the second and fourth floats; mask 5 (bits 0 and 2) marks the
        // zero first and third ones as defaulted.
        val paddedModifier = r_2.m(
            androidx.compose.foundation.e_2.e(
                w_2.h(modifierCompanion, 0.0f, 1, null),
                false,
                null,
                null,
                openUrl,
                7,
                null
            ),
            0.0f,
            dimensions.spacing(),
            0.0f,
            dimensions.spacing(),
            5,
            null
        )
        // e(519667678) is paired with the N() after the tag branch, and e(1157296644) with the N()
        // inside it.
        itemComposer.e(519667678)
        if (tag != null) {
            // Test tag semantics, remembered per tag value
            itemComposer.e(1157296644)
            val tagChanged = itemComposer.Q(tag)
            var semantics = itemComposer.f()
            // The lambda is rebuilt and passed to J only when tag changed or f() returned the
            // k_2.a.a() marker; otherwise the value from f() is reused.
            if (tagChanged || semantics === k_2.a.a()) {
                // Copying the var tag into a val lets the lambda use it as a non-null String.
                val currentTag = tag
                semantics = { receiver: t1.w_2 ->
                    t1.u_2.a(receiver, true)
                    t_2.j0(receiver, currentTag)
                }
                itemComposer.J(semantics)
            }
            itemComposer.N()
            @Suppress("UNCHECKED_CAST")
            semanticsModifier = t1.m_2.d(modifierCompanion, false, semantics as (t1.w_2) -> Unit, 1, null)
        }
        itemComposer.N()
        val textModifier: e_2 = paddedModifier.o(semanticsModifier ?: modifierCompanion)
        val textStyle: l0_2 = AppTheme.typography(itemComposer, AppTheme.stable).h()
        g3_2.b(
            labelString,
            textModifier,
            AppTheme.colors(itemComposer, AppTheme.stable).j(),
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
            textStyle,
            itemComposer,
            0,
            0,
            65528
        )
        if (m_2.I()) {
            m_2.S()
        }
    }
    // restartTag holds tag, so a defaulted testTag restarts as null; changed or 1 passes through
    // u1_2.a.
    val scope: b2_2? = itemComposer.w()
    if (scope != null) {
        val restartTag = tag
        scope.a { nextComposer: k_2, _: Int ->
            BrowserItem(labelRes, url, restartTag, nextComposer, u1_2.a(changed or 1), defaults)
        }
    }
}
