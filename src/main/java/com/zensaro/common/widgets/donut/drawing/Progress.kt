/*
 * Declares a progress model's title, subtitle, value2, max and label properties, with no behavior.
 */
package com.zensaro.common.widgets.donut.drawing

import ww.f_2
import ww.x_2

interface Progress {

    companion object

    val title: x_2<CharSequence?>

    val subtitle: f_2<CharSequence?>

    val value2: x_2<Float>

    val max: StringBuilder

    val label: x_2<*>
}
