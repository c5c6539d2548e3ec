/*
 * Builds three function values. filledSearchBar calls searchBar with a fixed "Burger" value.
 * previewContent and secondPreviewContent both call searchBarPreview with the same arguments and
 * differ only in the key given to c_2.c.
 */
package com.zensaro.common.widgets

import b2.k0_2
import j0.k_2
import j0.m_2
import q0.c_2

// Composable lambdas hoisted to singletons; each one skips its body when the composer reports no changes.
internal object ComposableSingletonsSearchBarKt {

    @JvmField
    var filledSearchBar: Function2<k_2, Int, Unit> = c_2.c(948226529, false, { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(948226529, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$SearchBarKt.lambda-1.<anonymous> (SearchBar.kt:210)")
            }
            // The k0_2 value is built from the constant "Burger", and the callback discards
            // whatever k0_2 it receives, so nothing here ever replaces that value.
            searchBar(null, k0_2("Burger", 0L, null, 6, null), false, { _: k0_2 -> }, null, composer, 3504, 17)
            if (m_2.I()) {
                m_2.S()
            }
        }
    })

    @JvmField
    var previewContent: Function2<k_2, Int, Unit> = c_2.c(-1395689867, false, { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(-1395689867, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$SearchBarKt.lambda-2.<anonymous> (SearchBar.kt:222)")
            }
            searchBarPreview(composer, 0)
            if (m_2.I()) {
                m_2.S()
            }
        }
    })

    @JvmField
    var secondPreviewContent: Function2<k_2, Int, Unit> = c_2.c(33743059, false, { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            if (m_2.I()) {
                m_2.T(33743059, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$SearchBarKt.lambda-3.<anonymous> (SearchBar.kt:230)")
            }
            // This is the same call as in previewContent, so both fields run identical bodies and
            // any change to searchBarPreview affects both.
            searchBarPreview(composer, 0)
            if (m_2.I()) {
                m_2.S()
            }
        }
    })
}
