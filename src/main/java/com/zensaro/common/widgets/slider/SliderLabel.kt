/*
 * Draws the text labels of the temperature and timer sliders. SliderStickLabel and SliderTempLabel
 * turn an Int temperature and a unit into a Temperature, then pass it with regular and medium text
 * styles to the temperature widgets. SliderTimerText and TimerIndicatorLabel turn whole minutes
 * into milliseconds via minutesToMillis and format them with the private helpers. Every composable
 * follows one pattern: fold the parameter change bits into dirty, and run restartComposer.A()
 * instead of the body when the mask test and s() allow it. Each then registers, through w(), a
 * lambda that calls the same function again with changed or 1.
 */
package com.zensaro.common.widgets.slider

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.e_2

import com.zensaro.common.theme.mediumFamily
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.widgets.dinText
import com.zensaro.common.widgets.temperature.TemperatureWidget
import com.zensaro.common.widgets.temperature.TemperatureWidgetWithLabels
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit

import d0.i1_2

import j0.d2_2
import j0.e1_2
import j0.f3_2
import j0.i_2
import j0.k_2
import j0.m_2
import j0.s2_2
import j0.u1_2

import j2.g_2
import j2.s_2

import java.util.concurrent.TimeUnit

import n1.v_2

import v0.b_2

import v1.e0_2
import v1.l0_2

import zt.l_2

fun SliderStickLabel(
    value: Int,
    temperatureSliderValues: TemperatureSliderSettings,
    composer: k_2,
    changed: Int,
) {
    val restartComposer = composer.p(1870579407)
    var dirty = changed
    if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.i(value)) 4 else 2) or changed
    }
    // Bits 0xe describe value and bits 0x70 the settings. Each field gets 4 or 2 from i(), or 32
    // or 16 from Q(), only when the caller left it unset. The skip test (dirty and 0x5b) == 18
    // needs them to read 2 and 16.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.Q(temperatureSliderValues)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && restartComposer.s()) {
        restartComposer.A()
    } else {
        if (m_2.I()) {
            m_2.T(1870579407, changed, -1, "com.zensaro.common.widgets.slider.SliderStickLabel (SliderLabel.kt:55)")
        }
        // Only every fifth step and both ends of the range get a label
        if (value % (temperatureSliderValues.step * 5) == 0
            || value == temperatureSliderValues.minTemperature
            || value == temperatureSliderValues.maxTemperature
        ) {
            // With step 2 the divisor is 10, so 40 is labelled but 36 is not, unless 36 is the min
            // or max. A step of 0 makes the divisor 0, and the integer modulo throws.
            val unit = temperatureSliderValues.temperatureUnit
            val fontSize = s_2.f(21)
            val temperature = Temperature.of(value, unit)
            val labelStyle = l0_2.c(
                i1_2.a.c(restartComposer, i1_2.b).d(), 0L, fontSize, null, null, null, regularFamily, null, 0L,
                null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null,
                16777181, null
            )
            // Same as labelStyle except for mediumFamily, so the widget receives a regular and a
            // medium variant at one size.
            val mediumLabelStyle = l0_2.c(
                i1_2.a.c(restartComposer, i1_2.b).d(), 0L, fontSize, null, null, null, mediumFamily, null, 0L,
                null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null,
                16777181, null
            )
            TemperatureWidget(
                temperature,
                unit,
                labelStyle,
                mediumLabelStyle,
                restartComposer,
                8,
            )
        }
        if (m_2.I()) {
            m_2.S()
        }
    }
    // The lambda passed here calls SliderStickLabel again with the same arguments, the new
    // composer, and changed with bit 0 set through u1_2.a.
    restartComposer.w()?.a { nextComposer: k_2, _: Int ->
        SliderStickLabel(value, temperatureSliderValues, nextComposer, u1_2.a(changed or 1))
    }
}

fun SliderTempLabel(
    temperature: Int,
    temperatureUnit: TemperatureUnit,
    textSize: Long,
    composer: k_2,
    changed: Int,
    defaults: Int,
) {
    var size = textSize
    val restartComposer = composer.p(-2055926782)
    var dirty = changed
    // Each set bit of defaults marks a parameter left at its default: bit 1 for temperature, bit 2
    // for temperatureUnit, bit 4 for textSize. Such a parameter gets fixed dirty bits (6, 0x30 or
    // 0x180) instead of a check against restartComposer.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.i(temperature)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.Q(temperatureUnit)) 32 else 16)
    }
    val textSizeDefault = defaults and 4
    if (textSizeDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.j(size)) 256 else 128)
    }
    // 0x2db masks the three parameter fields, and 146 is 2 | 16 | 128, one low value per
    // parameter.
    if ((dirty and 0x2db) == 146 && restartComposer.s()) {
        restartComposer.A()
    } else {
        // The default s_2.f(116) is applied only after the skip test. Because defaults still
        // carries bit 4 on the restart call, the size passed there is replaced by it again.
        if (textSizeDefault != 0) {
            size = s_2.f(116)
        }
        if (m_2.I()) {
            m_2.T(-2055926782, dirty, -1, "com.zensaro.common.widgets.slider.SliderTempLabel (SliderLabel.kt:30)")
        }
        // Passes three styles: regular and medium at size, plus a regular one at s_2.f(50). The
        // flag word keeps only the unit's dirty bits (0x70) and ORs in 0x180008.
        TemperatureWidgetWithLabels(
            Temperature.of(temperature, temperatureUnit),
            temperatureUnit,
            l0_2.c(
                i1_2.a.c(restartComposer, i1_2.b).d(), 0L, size, null, null, null, regularFamily, null, 0L,
                null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null,
                16777181, null
            ),
            l0_2.c(
                i1_2.a.c(restartComposer, i1_2.b).d(), 0L, size, null, null, null, mediumFamily, null, 0L,
                null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null,
                16777181, null
            ),
            l0_2.c(
                i1_2.a.c(restartComposer, i1_2.b).d(), 0L, s_2.f(50), null, null, null, regularFamily, null, 0L,
                null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null,
                16777181, null
            ),
            null,
            r_2.m(e_2.a_5, g_2.l(50), 0.0f, 0.0f, 0.0f, 14, null),
            0L,
            false,
            restartComposer,
            (dirty and 0x70) or 0x180008,
            416,
        )
        if (m_2.I()) {
            m_2.S()
        }
    }
    restartComposer.w()?.a { nextComposer: k_2, _: Int ->
        SliderTempLabel(temperature, temperatureUnit, size, nextComposer, u1_2.a(changed or 1), defaults)
    }
}

fun SliderTimerText(minutes: Int, composer: k_2, changed: Int) {
    val restartComposer = composer.p(1294066291)
    // Only minutes has change bits (0xe); the skip test masks with 0xb and needs them to read 2.
    val dirty = if ((changed and 0xe) == 0) (if (restartComposer.i(minutes)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && restartComposer.s()) {
        restartComposer.A()
    } else {
        if (m_2.I()) {
            m_2.T(1294066291, changed, -1, "com.zensaro.common.widgets.slider.SliderTimerText (SliderLabel.kt:85)")
        }
        // Remembered scale factor for the text size
        restartComposer.e(-492369756)
        var remembered = restartComposer.f()
        val composerCompanion = k_2.a
        // The state is created with 1.0f only when f() returns k_2.a.a(). Later passes reuse the
        // stored object, so earlier shrinking carries over.
        if (remembered == composerCompanion.a()) {
            remembered = s2_2.i(1.0f, null, 2, null)
            restartComposer.J(remembered)
        }
        restartComposer.N()
        @Suppress("UNCHECKED_CAST")
        val stickValue = remembered as e1_2<Float>

        val millis = minutesToMillis(minutes)

        val modifier = androidx.compose.foundation.layout.w_2.B(e_2.a_5, null, false, 3, null)

        // Row layout node
        restartComposer.e(693286680)
        val measurePolicy = androidx.compose.foundation.layout.u_2.a(d_2.a.h(), b_2.a.j(), restartComposer, 0)
        // The e(693286680) call above, this one, r() and e(2058660585) are each closed later by
        // N() or O() in reverse order. Any edit must keep these pairs balanced.
        restartComposer.e(-1323940314)
        val compositeKeyHash = i_2.a(restartComposer, 0)
        val localMap = restartComposer.G()
        val node = p1.g_2.o
        val constructor = node.a()
        val content = v_2.c(modifier)
        // If u() is not a j0.e_2, i_2.c() is called before going on.
        if (restartComposer.u() !is j0.e_2<*>) {
            i_2.c()
        }
        restartComposer.r()
        // When m() is true, the node is built from node.a() through D; otherwise I() runs with no
        // constructor.
        if (restartComposer.m()) {
            restartComposer.D(constructor)
        } else {
            restartComposer.I()
        }
        val updater = f3_2.a(restartComposer)
        f3_2.c(updater, measurePolicy, node.e())
        f3_2.c(updater, localMap, node.g())
        val setCompositeKeyHash = node.b()
        // The hash is written through J and y only when updater.m() is true or the stored f()
        // differs, so an unchanged hash is not rewritten.
        if (updater.m() || updater.f() != compositeKeyHash) {
            updater.J(compositeKeyHash)
            updater.y(compositeKeyHash, setCompositeKeyHash)
        }
        content.invoke(d2_2.a(d2_2.b(restartComposer)), restartComposer, 0)
        restartComposer.e(2058660585)

        val textSize = s_2.f(116)
        val text = formatHoursMinutesSeconds(millis)
        // scale comes from the remembered state, so a later write to it changes scaledTextSize.
        // Only the second part of textSize is multiplied; after two shrinks it is multiplied by
        // 0.64.
        val scale = getStickValue(stickValue)
        s_2.b(textSize)
        // Multiply the base text size by the current scale factor
        val scaledTextSize = s_2.i(j2.r_2.f(textSize), j2.r_2.h(textSize) * scale)

        // Shrink the text by 20% whenever it overflows its bounds
        restartComposer.e(1157296644)
        val stateChanged = restartComposer.Q(stickValue)
        var onTextLayout = restartComposer.f()
        // The callback is rebuilt only when Q(stickValue) reports a change or nothing is stored
        // yet. Each time layoutResult.h() is true, it multiplies the stored scale by 0.8. That is
        // the only write shown, so the scale only falls: 1.0, 0.8, 0.64.
        if (stateChanged || onTextLayout == composerCompanion.a()) {
            onTextLayout = { layoutResult: e0_2 ->
                if (layoutResult.h()) {
                    setStickValue(stickValue, getStickValue(stickValue) * 0.8f)
                }
            }
            restartComposer.J(onTextLayout)
        }
        restartComposer.N()
        dinText(text, null, scaledTextSize, 1, null, 0L, onTextLayout as l_2, restartComposer, 3072, 50)
        // Closes, in reverse order, the groups opened by e(2058660585), r(), e(-1323940314) and
        // e(693286680).
        restartComposer.N()
        restartComposer.O()
        restartComposer.N()
        restartComposer.N()
        if (m_2.I()) {
            m_2.S()
        }
    }
    restartComposer.w()?.a { nextComposer: k_2, _: Int ->
        SliderTimerText(minutes, nextComposer, u1_2.a(changed or 1))
    }
}

/**
 * Both accessors only read or write value of the shared e1_2 state, the one the layout callback
 * lowers.
 */
private fun getStickValue(state: e1_2<Float>): Float {
    return state.value
}

private fun setStickValue(state: e1_2<Float>, value: Float) {
    state.value = value
}

/**
 * Shows the time as hours and minutes, without seconds.
 */
fun TimerIndicatorLabel(minutes: Int, composer: k_2, changed: Int) {
    val restartComposer = composer.p(1895095180)
    val dirty = if ((changed and 0xe) == 0) (if (restartComposer.i(minutes)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && restartComposer.s()) {
        restartComposer.A()
    } else {
        if (m_2.I()) {
            m_2.T(1895095180, changed, -1, "com.zensaro.common.widgets.slider.TimerIndicatorLabel (SliderLabel.kt:106)")
        }
        val millis = minutesToMillis(minutes)
        val textSize = s_2.f(21)
        // The text comes from formatHoursMinutes, so 125 minutes reads " 2:05" and 45 minutes
        // reads "45".
        dinText(formatHoursMinutes(millis), null, textSize, 0, null, 0L, null, restartComposer, 384, 122)
        if (m_2.I()) {
            m_2.S()
        }
    }
    restartComposer.w()?.a { nextComposer: k_2, _: Int ->
        TimerIndicatorLabel(minutes, nextComposer, u1_2.a(changed or 1))
    }
}

/**
 * Hours are whole hours and minutes are the remainder, so 125 minutes gives 2 and 5. The hour part
 * appears only from 60 minutes on, and %2d pads single digits with a space, so 5 minutes gives "
 * 5".
 */
private fun formatHoursMinutes(millis: Long): String {
    val hours = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS)
    val minutes = TimeUnit.MINUTES.convert(millis, TimeUnit.MILLISECONDS) - TimeUnit.HOURS.toMinutes(hours)

    return if (hours > 0) {
        String.format("%2d:%02d", hours, minutes)
    } else {
        String.format("%2d", minutes)
    }
}

/**
 * Every field is zero-padded to two digits; 90 minutes gives 01:30:00. Input from whole minutes
 * leaves seconds at 0. At 100 hours or more the first field widens, so 6000 minutes gives
 * 100:00:00.
 */
private fun formatHoursMinutesSeconds(millis: Long): String {
    val hours = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS)
    val minutes = TimeUnit.MINUTES.convert(millis, TimeUnit.MILLISECONDS) - TimeUnit.HOURS.toMinutes(hours)
    val seconds = TimeUnit.SECONDS.convert(millis, TimeUnit.MILLISECONDS) -
        TimeUnit.HOURS.toSeconds(hours) -
        TimeUnit.MINUTES.toSeconds(minutes)
    return String.format("%02d:%02d:%02d", hours, minutes, seconds)
}

/**
 * Converts minutes to milliseconds as a Long; for example, 90 gives 5400000.
 */
fun minutesToMillis(minutes: Int): Long {
    return TimeUnit.MILLISECONDS.convert(minutes.toLong(), TimeUnit.MINUTES)
}
