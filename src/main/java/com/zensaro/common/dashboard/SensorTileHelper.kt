/*
 * Computes the heights and font sizes of the grill and sensor dashboard tiles as they shrink
 * between fixed bounds. A caller takes a shared resize amount and a variation sum, such as the
 * total from calculateTotalHeight, and builds HeightInfo objects from them. Fonts, label alpha and
 * size state are then read from each HeightInfo. LandscapeHeightInfo swaps in its own taller
 * bounds and its own font rules. Border colours for selected and unselected tiles come from the
 * current theme.
 */
package com.zensaro.common.dashboard

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaro.common.theme.BorderDark
import com.zensaro.common.theme.BorderGradientEnd
import com.zensaro.common.theme.BorderLight
import com.zensaro.common.theme.CommonTheme
import kotlin.math.pow

object SensorTileHelper {

    enum class TileSizeState {
        SHRINK_TILE,
        EXPAND_TILE,
        SMALLEST_SIZE,
        LARGEST_SIZE
    }

    private val grillMinHeight = 44.dp
    private val grillMaxHeight = 60.dp
    private val grillHeightDiff = grillMaxHeight - grillMinHeight

    private val sensorMinHeight = 44.dp
    private val sensorMaxHeight = 112.dp
    private val sensorHeightDiff = sensorMaxHeight - sensorMinHeight

    private val landscapeMinHeight = 44.dp
    private val landscapeMaxHeight = 370.dp
    private val landscapeHeightDiff = landscapeMaxHeight - landscapeMinHeight

    private val curTempFontSize = 62.sp
    private val targetTempFontSize = 32.sp

    private val tileGap = 2.dp
    private val tilePadding = 8.dp

    /**
     * Gives the total height all tiles can shrink. With a grill and 2 sensor rows, this is 16 + 68
     * × 2 = 152dp.
     */
    fun calculateTotalHeight(grillTempPresent: Boolean, sensorTilesRowCount: Int): Dp {
        val grillHeight = if (grillTempPresent) grillHeightDiff else 0.dp
        val sensorsHeight = sensorHeightDiff * sensorTilesRowCount
        return grillHeight + sensorsHeight
    }

    /**
     * Each tile counts its padding. With a grill and 2 rows, this is (60 + 8) + (112 + 8) × 2 =
     * 308dp, and the min version gives 52 + 52 × 2 = 156dp.
     */
    fun calculateMaxSensorsHeight(grillTempPresent: Boolean, sensorTilesRowCount: Int): Dp {
        val grillHeight = if (grillTempPresent) (grillMaxHeight + tilePadding) else 0.dp
        val sensorsHeight = (sensorMaxHeight + tilePadding) * sensorTilesRowCount
        return grillHeight + sensorsHeight
    }

    fun calculateMinSensorsHeight(grillTempPresent: Boolean, sensorTilesRowCount: Int): Dp {
        val grillHeight = if (grillTempPresent) (grillMinHeight + tilePadding) else 0.dp
        val sensorsHeight = (sensorMinHeight + tilePadding) * sensorTilesRowCount
        return grillHeight + sensorsHeight
    }

    fun buildGrillHeightInfo(resizeSensorTilesBy: Float, allTilesHeightVariationSum: Float): HeightInfo {
        // The grill takes its share of the resize in proportion to its own range. With resize 76
        // and sum 152, the grill shrinks 76 × 16 / 152 = 8dp to 52dp, which is the same half-way
        // fraction as the sensors.
        val allScrolledHeight = (resizeSensorTilesBy * (grillHeightDiff.value / allTilesHeightVariationSum)).dp
        val currentHeight = (grillMaxHeight - allScrolledHeight).coerceAtLeast(grillMinHeight)
        return HeightInfo(currentHeight, grillMaxHeight, grillMinHeight, grillHeightDiff)
    }

    fun buildSensorHeightInfo(resizeSensorTilesBy: Float, allTilesHeightVariationSum: Float): HeightInfo {
        // With resize 76 and sum 152, the sensor shrinks 76 × 68 / 152 = 34dp to 78dp. The
        // coercion stops it at 44dp once the resize exceeds the sum.
        val allScrolledHeight = (resizeSensorTilesBy * (sensorHeightDiff.value / allTilesHeightVariationSum)).dp
        val currentHeight = (sensorMaxHeight - allScrolledHeight).coerceAtLeast(sensorMinHeight)
        return HeightInfo(currentHeight, sensorMaxHeight, sensorMinHeight, sensorHeightDiff)
    }

    /**
     * Reverses buildSensorHeightInfo in pixels: it turns the sensor's remaining shrinkable height
     * back into the remaining resize amount. For 78dp, sum 152 and density 2, this gives 34 × 2 ×
     * 152 / 68 = 152px.
     */
    fun calculateSensorFraction(allTilesHeightVariationSum: Float, sensor: HeightInfo, density: Float): Float {
        val currentHeightDiff = (sensor.currentHeight - sensorMinHeight).coerceAtLeast(0.dp).value
        val variationRatio = allTilesHeightVariationSum / sensorHeightDiff.value
        val currentHeight = currentHeightDiff * density
        return currentHeight * variationRatio
    }

    fun getTilePadding(): Dp = tilePadding

    fun getTileGap(): Dp = tileGap

    fun createLandscapeHeightInfo(curHeight: Dp, showLabel: Boolean): HeightInfo {
        return LandscapeHeightInfo(curHeight, showLabel)
    }

    @Composable
    fun selected(): Pair<Color, Color> {
        return if (CommonTheme.colors.isDark) {
            BorderDark to BorderGradientEnd
        } else {
            BorderLight to BorderGradientEnd
        }
    }

    @Composable
    fun border(): Color {
        return if (CommonTheme.colors.isDark) {
            BorderDark
        } else {
            BorderLight
        }
    }

    /**
     * Holds one tile's current height within its min and max. Font sizes, label alpha and size
     * state are all derived from the two ratios below.
     */
    open class HeightInfo(
        val currentHeight: Dp,
        private val maxHeight: Dp,
        val minHeight: Dp,
        private val heightDiff: Dp,
    ) {
        /**
         * This is 0 at the minimum height and 1 at the maximum. For a 78dp sensor it is (78 − 44)
         * / 68 = 0.5.
         */
        val heightChangeRate = if (heightDiff == 0.dp) { 0f } else { (currentHeight - minHeight) / heightDiff }
        /**
         * This is the height relative to the maximum rather than the range. For 78dp it is 78 /
         * 112 ≈ 0.70, so it never drops below about 0.39 for sensors.
         */
        val curHeightRatio = if (maxHeight == 0.dp) { 0f } else { currentHeight / maxHeight }

        companion object {
            /**
             * A full-height sensor, giving both ratios a value of 1.
             */
            private val EMPTY = HeightInfo(
                sensorMaxHeight,
                sensorMaxHeight,
                sensorMinHeight,
                sensorHeightDiff
            )

            fun getEmpty(): HeightInfo {
                return EMPTY
            }
        }

        @Composable
        fun minTempFontSize(): TextUnit {
            return MaterialTheme.typography.titleLarge.fontSize
        }

        @Composable
        open fun getLabelFontSize(): TextUnit {
            // The label shrinks linearly to 0sp at the minimum height. At rate 0.5 it is half the
            // labelMedium size.
            return (MaterialTheme.typography.labelMedium.fontSize.value * heightChangeRate).coerceAtLeast(0f).sp
        }

        @Composable
        open fun getLabelAlpha(): Float {
            // Gives the same value as heightChangeRate, so labels fade out as the tile shrinks.
            return getLabelFontSize().value / MaterialTheme.typography.labelMedium.fontSize.value
        }

        @Composable
        open fun getCurTempFontSize(targetActive: Boolean): TextUnit {
            if (targetActive) {
                return minTempFontSize()
            }
            // A 78dp sensor gives 62 × 0.70 ≈ 43sp. The floor keeps it at least the titleLarge
            // size.
            return (curTempFontSize.value * curHeightRatio).coerceAtLeast(minTempFontSize().value).sp
        }

        @Composable
        open fun getTargetTempFontSize(isInactive: Boolean): TextUnit {
            if (isInactive) {
                return minTempFontSize()
            }
            return (targetTempFontSize.value * curHeightRatio).coerceAtLeast(minTempFontSize().value).sp
        }

        @Composable
        fun getFontPadding(): Dp {
            // Grows slowly with font size: 62sp gives 2^1.86 ≈ 3.6, truncated to 3dp.
            return 2.0.pow(getCurTempFontSize(false).value * 0.03).toInt().dp
        }

        /**
         * The bounds are checked before the midpoint, so exact min and max heights get their own
         * states. For sensors the midpoint is 44 + 34 = 78dp: 60dp is SHRINK_TILE, and 78dp is
         * EXPAND_TILE.
         */
        fun getTileSizeState(): TileSizeState {
            return when {
                currentHeight <= minHeight -> TileSizeState.SMALLEST_SIZE
                currentHeight >= maxHeight -> TileSizeState.LARGEST_SIZE
                currentHeight < minHeight + (heightDiff / 2f) -> TileSizeState.SHRINK_TILE
                else -> TileSizeState.EXPAND_TILE
            }
        }

        override fun toString(): String {
            return "HeightInfo(" +
                    "currentHeight=$currentHeight, " +
                    "maxHeight=$maxHeight, " +
                    "minHeight=$minHeight, " +
                    "heightDiff=$heightDiff, " +
                    "heightChangeRate=$heightChangeRate, " +
                    "curHeightRatio=$curHeightRatio" +
                    ")"
        }
    }

    /**
     * Uses the 44 to 370dp range. The label size is fixed and label visibility is an on/off switch
     * instead of a fade.
     */
    class LandscapeHeightInfo(
        private val curHeight: Dp,
        private val showLabel: Boolean
    ): HeightInfo(
        curHeight,
        landscapeMaxHeight,
        landscapeMinHeight,
        landscapeHeightDiff
    ) {

        @Composable
        override fun getLabelFontSize(): TextUnit {
            return MaterialTheme.typography.labelSmall.fontSize
        }

        @Composable
        override fun getLabelAlpha(): Float {
            return if (showLabel) 1f else 0f
        }

        // Scaled by the height ratio, kept between the minimum temperature font size and a multiple of the base style.
        @Composable
        override fun getCurTempFontSize(targetActive: Boolean): TextUnit {
            val scaledFontSize = MaterialTheme.typography.bodySmall.fontSize * 7
            val maxFontSize = MaterialTheme.typography.bodySmall.fontSize * 5
            // Reaches the 5× cap once curHeightRatio is at least 5/7.
            return (scaledFontSize.value * curHeightRatio).coerceIn(minTempFontSize().value, maxFontSize.value).sp
        }

        @Composable
        override fun getTargetTempFontSize(isInactive: Boolean): TextUnit {
            val scaledFontSize = MaterialTheme.typography.bodySmall.fontSize * 5
            val maxFontSize = MaterialTheme.typography.bodySmall.fontSize * 3
            // Reaches the 3× cap once curHeightRatio is at least 0.6.
            return (scaledFontSize.value * curHeightRatio).coerceIn(minTempFontSize().value, maxFontSize.value).sp
        }
    }

    /**
     * Pairs the grill and sensor height infos built from the same resize values.
     */
    data class SensorTilesHeightInfo(
        val grill: HeightInfo,
        val sensor: HeightInfo
    )
}
