package com.zensaro.common.widgets

import j0.k_2
import j0.m_2
import q0.c_2

// Composable lambdas hoisted to singletons; each one skips its body when the composer reports no changes.
internal object ComposableSingletonsSplashAnimationKt {

    @JvmField
    var emptySplashContent: Function2<k_2, Int, Unit> = c_2.c(-1813810571, false, { composer: k_2, changed: Int ->
        if ((changed and 11) == 2 && composer.s()) {
            composer.A()
        } else {
            // No content is emitted here. Only the guarded calls run, and the closing call stays
            // under the same m_2.I check as the opening one.
            if (m_2.I()) {
                m_2.T(-1813810571, changed, -1, "com.zensaro.common.widgets.ComposableSingletons\$SplashAnimationKt.lambda-1.<anonymous> (SplashAnimation.kt:33)")
            }
            if (m_2.I()) {
                m_2.S()
            }
        }
    })
}
