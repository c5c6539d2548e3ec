/*
 * Maps a tile's current height to font sizes, padding and label fading for the dashboard tiles.
 * HeightInfo derives two ratios from its height bounds: curHeightRatio (current over max) scales
 * the temperature fonts, and heightChangeRate (position between min and max) scales the label.
 * LandscapeHeightInfo reuses those ratios with taller bounds, clamps its fonts between fixed sizes
 * and shows or hides the label outright. Callers obtain instances through defaultHeightInfo or
 * landscapeHeightInfo.
 */
package com.syrerex.common.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme
import kotlin.math.pow

object SensorTileHelper {
    private val tileHeightSmall = 51.dp
    private val tileHeightMin = 48.dp
    private val tileHeightMax = 112.dp
    /**
     * Span of 64dp between the default minimum and maximum, used as the default heightDiff.
     */
    private val tileHeightDiff = tileHeightMax - tileHeightMin

    // Landscape
    private val minTileHeight: Dp = 60.dp
    private val maxTileHeight: Dp = 327.dp
    /**
     * Landscape span of 267dp, from 60dp up to 327dp.
     */
    private val tileHeightRange: Dp = maxTileHeight - minTileHeight
    private val fontSizeLarge: TextUnit = 62.sp
    private val fontSizeSmall: TextUnit = 32.sp


    private val edgeSpacing: Dp = 8.dp

    // Grows exponentially with the font size, truncated to whole dp
    fun scaleFor(fontSize: Float) = 2.0.pow(fontSize * 0.03).toInt().dp

    /**
     * Built at maximum height, so both curHeightRatio and heightChangeRate are 1 and the label
     * appears at full size.
     */
    private val defaultHeightInfo = HeightInfo(
        currentHeight = tileHeightMax,
        maxHeight = tileHeightMax,
        minHeight = tileHeightMin,
        heightDiff = tileHeightDiff,
    )

    @Composable
    fun minTempFontSize(): TextUnit = MaterialTheme.typography.bodySmall.fontSize * 1.5

    fun defaultHeightInfo() = defaultHeightInfo

    fun landscapeHeightInfo(curHeight: Dp, showLabel: Boolean): HeightInfo {
        return LandscapeHeightInfo(curHeight, showLabel)
    }


    open class HeightInfo(
        val currentHeight: Dp,
        private val maxHeight: Dp,
        private val minHeight: Dp,
        private val heightDiff: Dp,
    ) {

        /**
         * Fraction of the way from min to max; an 80dp default tile gives (80-48)/64 = 0.5. It
         * goes negative below min and above 1 past max, and a zero span returns 0 instead of
         * dividing by zero.
         */
        private val heightChangeRate = if (heightDiff == 0.dp) 0.0f else (currentHeight - minHeight) / heightDiff
        /**
         * Measured against max rather than min, so a 56dp default tile gives 0.5.
         */
        val curHeightRatio = if (maxHeight != 0.dp) currentHeight / maxHeight else 0.0f

        @Composable
        open fun curTempFontSize(showTarget: Boolean): TextUnit {
            // With a ratio of 0.5 this yields 31sp, never dropping below 1.5 times bodySmall.
            return if (showTarget) minTempFontSize() else (fontSizeLarge.value * curHeightRatio).coerceAtLeast(minTempFontSize().value).sp
        }

        @Composable
        fun fontPadding(showTarget: Boolean = false) = scaleFor(curTempFontSize(showTarget).value)


        @Composable
        open fun targetTempFontSize(showTarget: Boolean): TextUnit {
            return if (showTarget) minTempFontSize() else (fontSizeSmall.value * curHeightRatio).coerceAtLeast(minTempFontSize().value).sp
        }

        @Composable
        open fun labelFontSize(): TextUnit {
            // The lower clamp keeps short tiles at 0sp, but the size has no upper bound.
            return (MaterialTheme.typography.labelMedium.fontSize.value * heightChangeRate).coerceAtLeast(0.0f).sp
        }


        @Composable
        open fun labelAlpha() = labelFontSize().value / MaterialTheme.typography.labelMedium.fontSize.value

        override fun toString() = "HeightInfo(currentHeight=$currentHeight, maxHeight=$maxHeight, minHeight=$minHeight, heightDiff=$heightDiff, heightChangeRate=$heightChangeRate, curHeightRatio=$curHeightRatio)"
    }

    /**
     * Ignores showTarget and uses the landscape bounds from 60dp to 327dp.
     */
    class LandscapeHeightInfo(private val curHeight: Dp, private val showLabel: Boolean)
        : HeightInfo(curHeight, maxTileHeight, minTileHeight, tileHeightRange)
    {

        @Composable
        override fun curTempFontSize(showTarget: Boolean): TextUnit {
            val curFontSize = MaterialTheme.typography.bodySmall.fontSize * 11
            val maxFontSize = MaterialTheme.typography.bodySmall.fontSize * 4.2
            // With a 12sp bodySmall, a 163.5dp tile gives ratio 0.5 and 66sp, which is clamped
            // down to 50.4sp.
            return (curFontSize.value * curHeightRatio).coerceIn(minTempFontSize().value, maxFontSize.value).sp
        }

        @Composable
        override fun targetTempFontSize(showTarget: Boolean): TextUnit {
            val curFontSize = MaterialTheme.typography.bodySmall.fontSize * 8
            val maxFontSize = MaterialTheme.typography.bodySmall.fontSize * 2.2
            return (curFontSize.value * curHeightRatio).coerceIn(minTempFontSize().value, maxFontSize.value).sp
        }

        @Composable
        override fun labelFontSize() = MaterialTheme.typography.labelSmall.fontSize

        @Composable
        override fun labelAlpha() = if (showLabel) 1f else 0f
    }
}
