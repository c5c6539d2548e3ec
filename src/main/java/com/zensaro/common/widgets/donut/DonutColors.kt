/*
 * Holds the fixed colour constants that DonutStyle turns into ARGB ints with toArgb() to build its
 * gradient arrays, and most public values appear in one of those arrays. The private values can be
 * reached only from inside this object.
 */
package com.zensaro.common.widgets.donut

import androidx.compose.ui.graphics.Color

object DonutColors {
    /**
     * Each value is a Long literal in packed AARRGGBB form, read by Compose's Color(Long)
     * overload; most of these numbers exceed Int.MAX_VALUE, so a plain Int literal could not hold
     * them.
     */
    val colorGreenDark = Color(4280368726L)
    val colorGreen = Color(4281226330L)
    val colorTeal = Color(4283326265L)
    val colorBlueGreen = Color(4284900895L)
    val colorAmber = Color(4284817410L)
    val colorAmberLight = Color(4284817409L)
    val colorAmberDeep = Color(4284817411L)
    val colorAmberPale = Color(4284817421L)
    val colorLightBlue = Color(4283537877L)
    val colorMidBlue = Color(4283999450L)
    val colorIndigo = Color(4285912287L)
    val colorLavender = Color(4290570642L)
    val colorWhite = Color(4294967115L)
    val colorOrange = Color(4294725123L)
    val colorOrangeDeep = Color(4294725122L)
    val colorOrangeMid = Color(4294725122L)
    val colorPeach = Color(4294594335L)
    val colorBlueDeep = Color(4278201137L)
    val colorBlue = Color(4278213724L)
    val colorBlueMid = Color(4278213724L)
    val colorBlueBright = Color(4278201137L)
    val colorBlueLight = Color(4278201137L)
    val colorBlueSky = Color(4278213724L)
    val colorBlueCyan = Color(4278213724L)
    val colorBlueNavy = Color(4278201137L)
    val colorSlate = Color(4278209620L)
    val colorBlueSteel = Color(4278544498L)
    val colorTealDeep = Color(4278944912L)
    val colorTealBright = Color(4279280047L)
    val colorGreenBright = Color(4279680462L)
    private val colorRedOrange = Color(4283173632L)
    private val colorRed = Color(4288228608L)
    private val colorRedDeep = Color(4288228608L)
    private val colorRedDark = Color(4283173632L)
    private val colorRedMuted = Color(4283173632L)
    private val colorRedLight = Color(4288228608L)
    private val colorRedPink = Color(4288228608L)
    private val colorRedMid = Color(4283173632L)
    private val colorYellow = Color(4294731011L)
    private val colorYellowAmber = Color(4294729731L)
    private val colorYellowDeep = Color(4294728195L)
    private val colorYellowLight = Color(4294726915L)
    private val colorOrangeLight = Color(4294725379L)
    /**
     * This one is an Int literal, so it goes through Color(Int), which also reads the value as
     * packed ARGB.
     */
    val colorTranslucentWhite = Color(1426063360)
    private val colorSlateBlue = Color(4279535820L)
    private val colorDarkSlate = Color(4281021106L)

}
