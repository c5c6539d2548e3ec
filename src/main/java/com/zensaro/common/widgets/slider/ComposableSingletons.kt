/*
 * Holds three lambda fields, each built once by c_2.c with an integer key, and each taking an Int,
 * a k_2 and an Int of flags. Each lambda derives a mask from the flags, then either calls
 * composer.A() or runs its body, with m_2.T and m_2.S around the body only when m_2.I() is true.
 * The SliderKt lambdas pass the Int as text to g3_2.b, while the TimerSliderKt lambda passes it to
 * SliderTimerText.
 */
package com.zensaro.common.widgets.slider

import d0.g3_2

import j0.k_2
import j0.m_2

import q0.c_2

import zt.q_2

import java.util.concurrent.TimeUnit

object ComposableSingletons {
    object SliderKt {
        @JvmField
        var lambda1: q_2 = c_2.c(
            802499687,
            false,
        ) { index: Int, composer: k_2, value: Int ->
            val mask1 = if (value and 14 == 0) (if (composer.i(index)) 4 else 2) or value else value
            // The skip path needs mask1 and 91 to equal exactly 18; for example, value 0 with
            // composer.i false gives mask1 2, and 2 and 91 is 2, so the body runs.
            if ((mask1 and 91) == 18 && composer.s()) {
                composer.A()
            } else {
                if (m_2.I()) {
                    m_2.T(
                        802499687,
                        value,
                        -1,
                        "com.zensaro.common.widgets.slider.ComposableSingletons\$SliderKt.lambda-1.<anonymous> (Slider.kt:167)",
                    )
                }
                // The index goes in as decimal text, so index 7 becomes "7".
                g3_2.b(
                    index.toString(),
                    null,
                    0L,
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
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
                if (m_2.I()) {
                    m_2.S()
                }
            }
        }

        /**
         * Matches lambda1 except for its key 1396261202 and its location string, and T receives
         * that same key.
         */
        @JvmField
        var lambda2: q_2 = c_2.c(
            1396261202,
            false,
        ) { index: Int, composer: k_2, value: Int ->
            val mask1 = if (value and 14 == 0) (if (composer.i(index)) 4 else 2) or value else value
            if ((mask1 and 91) == 18 && composer.s()) {
                composer.A()
            } else {
                if (m_2.I()) {
                    m_2.T(
                        1396261202,
                        value,
                        -1,
                        "com.zensaro.common.widgets.slider.ComposableSingletons\$SliderKt.lambda-2.<anonymous> (Slider.kt:168)",
                    )
                }
                g3_2.b(
                    index.toString(),
                    null,
                    0L,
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
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
                if (m_2.I()) {
                    m_2.S()
                }
            }
        }
    }

    object TimerSliderKt {
        @JvmField
        var lambda1: q_2 = c_2.c(-1201262070, false) { minutes: Int, composer: k_2, value: Int ->
            var iV = value
            // Only when the bits under 14 are all zero does composer.i(minutes) choose whether 4
            // or 2 is merged in; a nonzero value such as 18 is kept unchanged.
            if (iV and 0b1110 == 0) {
                iV = iV or if (composer.i(minutes)) 0b0100 else 0b0010
            }
            // This is the SliderKt test turned around: the body runs unless the masked flags equal
            // 18 and composer.s() is true.
            if (iV and 0b1011011 != 0b0010010 || !composer.s()) {
                if (m_2.I()) {
                    m_2.T(
                        -1201262070,
                        iV,
                        -1,
                        "com.zensaro.common.widgets.slider.ComposableSingletons\$TimerSliderKt.lambda-1.<anonymous> (TimerSlider.kt:29)"
                    )
                }
                // Only the three bits under 14 go along with minutes, so flags of 18 are passed on
                // as 2.
                SliderTimerText(minutes, composer, iV and 0b1110)
                if (m_2.I()) {
                    m_2.S()
                }
            } else {
                composer.A()
            }
        }

    }
}
