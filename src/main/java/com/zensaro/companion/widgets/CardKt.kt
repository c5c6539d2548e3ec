/*
 * Builds a card from a column holding a top row with the icon and the caller's primitiveStatus
 * content, then a spacer and the title. PrimitiveCard derives per-parameter dirty bits from
 * changed and defaults. When all five parameters read unchanged and cardComposer.s() is true, only
 * cardComposer.A() runs. Otherwise it hands d0.m_2.a the content lambda, wrapped by q0.c_2.b under
 * key 731657077, along with shape, cardBorder and elevation. The content lambda reads cardDirty
 * from the enclosing call to forward each parameter's bits to the icon, status and title calls.
 * CardPreview shows one sample card inside ThemeProvider, and both functions register a restart
 * lambda.
 */
package com.zensaro.companion.widgets

import a1.o1_2

import a2.a0_2

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.e_2

import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.R
import com.zensaro.companion.theme.AppDimensions
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ThemeProvider

import d0.c1_2
import d0.g3_2

import g2.t_2

import j0.b2_2
import j0.d2_2
import j0.f3_2
import j0.i_2
import j0.k_2
import j0.m_2
import j0.u1_2

import j2.g_2

import n1.c0_2
import n1.v_2

import o.l_2

import s.b0_2
import s.f_2
import s.z_2

import s1.c_2

import v0.b_2

import v1.l0_2

/**
 * Dirty slots are title at bits 0–2, icon at 3–5, primitiveStatus at 6–8, modifier at 9–11 and
 * featured at 12–14. Defaults bits 1, 2, 4, 8 and 0x10 mark each of them as omitted.
 */
public fun PrimitiveCard(
    title: String,
    icon: Int,
    primitiveStatus: (k_2, Int) -> Unit,
    modifier: e_2,
    featured: Boolean,
    composer: k_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val cardComposer = composer.p(1825436600)
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (cardComposer.Q(title)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (cardComposer.i(icon)) 32 else 16)
    }
    if (defaults and 4 != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (cardComposer.l(primitiveStatus)) 256 else 128)
    }
    if (defaults and 8 != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (cardComposer.Q(modifier)) 2048 else 1024)
    }
    // With defaults bit 0x10 set, the featured argument is ignored and isFeatured becomes true
    // inside the body.
    val featuredDefault = defaults and 0x10
    if (featuredDefault != 0) {
        dirty = dirty or 0x6000
    } else if (0xe000 and changed == 0) {
        dirty = dirty or (if (cardComposer.c(featured)) 16384 else 8192)
    }
    var isFeatured = featured
    val cardDirty = dirty
    // 9362 is 0x2492, the value 2 in each of the five slots. 0xb6db keeps the low two bits of
    // every slot plus bit 15, which must be clear.
    if (0xb6db and cardDirty == 9362 && cardComposer.s()) {
        cardComposer.A()
    } else {
        if (featuredDefault != 0) {
            isFeatured = true
        }
        if (m_2.I()) {
            m_2.T(1825436600, cardDirty, -1, "com.zensaro.companion.widgets.PrimitiveCard (Card.kt:28)")
        }
        val dimensions: AppDimensions = AppTheme.dimensions(cardComposer, AppTheme.stable)
        // o1_2.q gets 0.2f as its first float when F() is true, and 0.4f otherwise; mask 14 (bits
        // 1–3) marks the three zero floats as defaulted. containerColor is used only to build
        // cardBorder.
        val containerColor: Long = if (CommonTheme.colors(cardComposer, CommonTheme.stable).F()) {
            o1_2.q(o1_2.b.h(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null)
        } else {
            o1_2.q(o1_2.b.h(), 0.4f, 0.0f, 0.0f, 0.0f, 14, null)
        }
        val shape = AppTheme.shapes(cardComposer, AppTheme.stable).b()
        val cardBorder = l_2.a(g_2.l(1), containerColor)
        val elevation = g_2.l(4)
        // A val copy, so the content lambda captures the value settled after the featured default
        // is applied.
        val cardFeatured = isFeatured
        val content: (k_2, Int) -> Unit = { contentComposer, contentChanged ->
            if (contentChanged and 0xb == 2 && contentComposer.s()) {
                contentComposer.A()
            } else {
                if (m_2.I()) {
                    m_2.T(
                        731657077,
                        contentChanged,
                        -1,
                        "com.zensaro.companion.widgets.PrimitiveCard.<anonymous> (Card.kt:47)"
                    )
                }
                val modifierCompanion = e_2.a_5
                val columnModifier = r_2.i(modifierCompanion, g_2.l(8))
                // Column holding the top row, a spacer and the title
                contentComposer.e(-483455358)
                val arrangement = d_2.a
                val verticalArrangement = arrangement.i()
                val alignment = b_2.a
                val columnPolicy: c0_2 = j_2.a(verticalArrangement, alignment.i(), contentComposer, 0)
                contentComposer.e(-1323940314)
                val columnKeyHash = i_2.a(contentComposer, 0)
                val columnLocals = contentComposer.G()
                val nodeCompanion = p1.g_2.o
                val columnFactory = nodeCompanion.a()
                val columnContent = v_2.c(columnModifier)
                // If contentComposer.u() is not a j0.e_2, i_2.c() is called before the node is set
                // up.
                if (contentComposer.u() !is j0.e_2) {
                    i_2.c()
                }
                contentComposer.r()
                // contentComposer.m() selects D(columnFactory) on one path and I() on the other.
                if (contentComposer.m()) {
                    contentComposer.D(columnFactory)
                } else {
                    contentComposer.I()
                }
                val columnUpdater = f3_2.a(contentComposer)
                f3_2.c(columnUpdater, columnPolicy, nodeCompanion.e())
                f3_2.c(columnUpdater, columnLocals, nodeCompanion.g())
                val setColumnKeyHash = nodeCompanion.b()
                // The key hash is written through J and y only when m() is true or f() differs
                // from columnKeyHash, so an equal hash causes no write.
                if (columnUpdater.m() || columnUpdater.f() != columnKeyHash) {
                    columnUpdater.J(columnKeyHash)
                    columnUpdater.y(columnKeyHash, setColumnKeyHash)
                }
                columnContent.invoke(d2_2.a(d2_2.b(contentComposer)), contentComposer, 0)
                contentComposer.e(2058660585)
                val columnScope = f_2.a
                // Top row
                val rowModifier = androidx.compose.foundation.layout.w_2.h(modifierCompanion, 0.0f, 1, null)
                val horizontalArrangement = arrangement.f()
                // The row repeats the column's setup sequence, with 6 given as the changed value
                // for its policy.
                contentComposer.e(693286680)
                val rowPolicy: c0_2 = androidx.compose.foundation.layout.u_2.a(
                    horizontalArrangement,
                    alignment.j(),
                    contentComposer,
                    6
                )
                contentComposer.e(-1323940314)
                val rowKeyHash = i_2.a(contentComposer, 0)
                val rowLocals = contentComposer.G()
                val rowFactory = nodeCompanion.a()
                val rowContent = v_2.c(rowModifier)
                if (contentComposer.u() !is j0.e_2) {
                    i_2.c()
                }
                contentComposer.r()
                if (contentComposer.m()) {
                    contentComposer.D(rowFactory)
                } else {
                    contentComposer.I()
                }
                val rowUpdater = f3_2.a(contentComposer)
                f3_2.c(rowUpdater, rowPolicy, nodeCompanion.e())
                f3_2.c(rowUpdater, rowLocals, nodeCompanion.g())
                val setRowKeyHash = nodeCompanion.b()
                if (rowUpdater.m() || rowUpdater.f() != rowKeyHash) {
                    rowUpdater.J(rowKeyHash)
                    rowUpdater.y(rowKeyHash, setRowKeyHash)
                }
                rowContent.invoke(d2_2.a(d2_2.b(contentComposer)), contentComposer, 0)
                contentComposer.e(2058660585)
                val rowScope = z_2.a
                // cardDirty shr 3 and 0xe moves icon's slot from bits 3–5 down to bits 1–3. For
                // the fourth argument, F() true picks o1_2.b.g() when featured and o1_2.b.a() when
                // not, and F() false always picks o1_2.b.h().
                c1_2.a(
                    c_2.d(icon, contentComposer, cardDirty shr 3 and 0xe),
                    null,
                    null,
                    if (CommonTheme.colors(contentComposer, CommonTheme.stable).F()) {
                        if (cardFeatured) o1_2.b.g() else o1_2.b.a()
                    } else {
                        o1_2.b.h()
                    },
                    contentComposer,
                    56,
                    4
                )
                // cardDirty shr 6 and 0xe hands primitiveStatus its own slot, taken from bits 6–8.
                primitiveStatus(contentComposer, cardDirty shr 6 and 0xe)
                // This N, O, N, N run answers the row's e, e, r, e calls in reverse; the same run
                // closes the column further down.
                contentComposer.N()
                contentComposer.O()
                contentComposer.N()
                contentComposer.N()
                b0_2.a(
                    androidx.compose.foundation.layout.w_2.i(modifierCompanion, dimensions.spacing()),
                    contentComposer,
                    0
                )
                val titleStyle: l0_2 = AppTheme.typography(contentComposer, AppTheme.stable).f()
                // cardDirty and 0xe forwards only title's slot, combined with 0x30000, as the
                // first changed value.
                g3_2.b(
                    title,
                    null,
                    0L,
                    0L,
                    null,
                    a0_2.x.c(),
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    t_2.a.b(),
                    false,
                    2,
                    0,
                    null,
                    titleStyle,
                    contentComposer,
                    cardDirty and 0xe or 0x30000,
                    3120,
                    55262
                )
                contentComposer.N()
                contentComposer.O()
                contentComposer.N()
                contentComposer.N()
                if (m_2.I()) {
                    m_2.S()
                }
            }
        }
        // cardDirty shr 9 and 0xe moves modifier's slot from bits 9–11 to bits 1–3, combined with
        // 0x1b0000. Default mask 12 (bits 2 and 3) marks the two 0L arguments as omitted.
        d0.m_2.a(
            modifier,
            shape,
            0L,
            0L,
            cardBorder,
            elevation,
            q0.c_2.b(cardComposer, 731657077, true, content),
            cardComposer,
            cardDirty shr 9 and 0xe or 0x1b0000,
            12
        )
        if (m_2.I()) {
            m_2.S()
        }
    }
    // restartFeatured holds isFeatured, which is true whenever featured was defaulted; changed or
    // 1 passes through u1_2.a.
    val scope: b2_2? = cardComposer.w()
    if (scope != null) {
        val restartFeatured = isFeatured
        scope.a { nextComposer: k_2, _: Int ->
            PrimitiveCard(
                title,
                icon,
                primitiveStatus,
                modifier,
                restartFeatured,
                nextComposer,
                u1_2.a(changed or 1),
                defaults
            )
        }
    }
}

/**
 * Only previewComposer.A() runs when changed is 0 and s() is true. The sample card gets defaults
 * 16, so its false featured argument is replaced by true.
 */
public fun CardPreview(composer: k_2, changed: Int) {
    val previewComposer = composer.p(-549763558)
    if (changed == 0 && previewComposer.s()) {
        previewComposer.A()
    } else {
        if (m_2.I()) {
            m_2.T(-549763558, changed, -1, "com.zensaro.companion.widgets.CardPreview (Card.kt:83)")
        }
        // The empty lambda fills the primitiveStatus content, and 54 is the changed value given to
        // ThemeProvider.
        ThemeProvider(
            false,
            { contentComposer: k_2, _: Int ->
                PrimitiveCard(
                    "Card Title",
                    R.drawable.ic_ava,
                    { _: k_2, _: Int -> },
                    e_2.a_5,
                    false,
                    contentComposer,
                    0,
                    16
                )
            },
            previewComposer,
            54,
            0
        )
        if (m_2.I()) {
            m_2.S()
        }
    }
    val scope: b2_2? = previewComposer.w()
    if (scope != null) {
        scope.a { nextComposer: k_2, _: Int ->
            CardPreview(nextComposer, u1_2.a(changed or 1))
        }
    }
}
