/*
 * Callable that bypasses its body when p2 masked with 0xb equals 2 and p1.s() is true. Otherwise
 * it calls NavigateUpButton with navigate, and changed and 0xe as the changed value. Defaults 14
 * (bits 1–3) marks the three arguments after navigate as omitted.
 */
package com.zensaro.companion.widgets

import j0.k_2
import j0.m_2

import zt.a_2

internal class RecipeAppBarContent(private val navigate: a_2, private val changed: Int) : 
    (k_2, Int) -> Unit {
    override fun invoke(p1: k_2, p2: Int) {
        if (p2 and 0xb == 2 && p1.s()) {
            p1.A()
        } else {
            if (m_2.I()) {
                m_2.T(
                    495700388,
                    p2,
                    -1,
                    "com.zensaro.companion.widgets.RecipeAppBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppBars.kt:467)"
                )
            }
            NavigateUpButton(navigate, null, null, 0L, p1, changed and 0xe, 14)
            if (m_2.I()) {
                m_2.S()
            }
        }
    }
}
