/*
 * Singleton function object behind ComposableSingletonsPostUpdateWidgetKt.lambda1. When its guard
 * passes, it renders postUpdateWidget once with fixed sample arguments: a SmokeFire grill model,
 * the AWAITING_RESTART_COMMAND state and the no-op PostUpdateWidgetOnClick.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.appliance.ota.AfterOtaComplete
import com.syrerex.connect.R

import j0.k_2
import j0.m_2

// Skips to the group end when the composer reports nothing changed.
internal object PostUpdateWidgetLambda1 : Function2<k_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Int) {
        // Same guard as the other bodies: the else branch is taken only when p2 and 0xB equals 2
        // and p1.s() returns true. For example, p2 = 2 goes on to p1.s(), while p2 = 0 renders
        // directly.
        if ((p2 and 0xB) != 2 || !p1.s()) {
            if (m_2.I()) {
                m_2.T(
                    263234035,
                    p2,
                    -1,
                    "com.zensaro.companion.app.ui.settings.ComposableSingletons\$PostUpdateWidgetKt.lambda-1.<anonymous> (PostUpdateWidget.kt:145)",
                )
            }
            // Each version text is a fixed literal paired with a resource id for its title, and
            // 1859974 is passed unchanged as the last argument.
            postUpdateWidget(
                afterOtaComplete = AfterOtaComplete.AWAITING_RESTART_COMMAND,
                softwareVersionTitleRes = R.string.software_version_txt,
                softwareVersionText = "1.6_1234",
                controllerVersionTitleRes = R.string.controller_version_txt,
                controllerSoftwareVersionText = "04504",
                model = ApplianceModel.Grill.SmokeFire,
                onClick = PostUpdateWidgetOnClick,
                composer = p1,
                i = 1859974,
            )
            if (m_2.I()) {
                m_2.S()
            }
        } else {
            p1.A()
        }
    }
}
