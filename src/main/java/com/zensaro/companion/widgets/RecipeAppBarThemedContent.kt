/*
 * Callable that bypasses its body when p2 masked with 0xb equals 2 and p1.s() is true. Otherwise
 * it calls t_2.a with a one-element array from y_2.a().c and the stored content. The array value
 * comes from x_2.a.c(p1, x_2.b). changed and 0x70 keeps content's slot, with 8 OR-ed in.
 */
package com.zensaro.companion.widgets

import d0.x_2
import d0.y_2

import j0.k_2
import j0.m_2
import j0.t_2

import zt.p_2

internal class RecipeAppBarThemedContent(
    private val content: p_2,
    private val changed: Int
) : (k_2, Int) -> Unit {
    override fun invoke(p1: k_2, p2: Int) {
        if (p2 and 0xb == 2 && p1.s()) {
            p1.A()
        } else {
            if (m_2.I()) {
                m_2.T(
                    -1569294532,
                    p2,
                    -1,
                    "com.zensaro.companion.widgets.RecipeAppBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppBars.kt:481)"
                )
            }
            t_2.a(
                arrayOf(
                    y_2.a().c(x_2.a.c(p1, x_2.b))
                ),
                content,
                p1,
                changed and 0x70 or 8
            )
            if (m_2.I()) {
                m_2.S()
            }
        }
    }
}
