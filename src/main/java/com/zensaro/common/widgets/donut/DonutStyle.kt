/*
 * Describes how a donut ring is drawn: stroke and shadow sizes, ring size, font sizes, two
 * animation flags, and two maps that key ArcPiece entries by start angle, one for ghost pieces and
 * one for progress pieces. The companion's create and forTimer differ only in where their gradient
 * colours come from, this companion or CommonTheme. Both hand off to createStyle, which chains the
 * add methods onto a freshly built instance. Each colour array pairs index by index with a
 * position array of equal length.
 */
package com.zensaro.common.widgets.donut

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.widgets.donut.drawing.arc.ArcPiece
import com.zensaro.common.widgets.donut.drawing.arc.GradientArcStyle

/**
 * Equality and hashCode include both maps, so adding a piece changes them. copy() is shallow, so a
 * copy shares its source's maps and a piece added to either shows in both; the empty-map defaults
 * are evaluated per construction, so separately built styles never share them.
 */
data class DonutStyle(
    val strokeWidth: Int,
    val shadowRadius: Int,
    val shadowColor: Int,
    val donutSize: Dp,
    val primaryFontSize: TextUnit = 40.sp,
    val additionalFontSize: TextUnit = 30.sp,
    val ghostPieces: MutableMap<Float, ArcPiece> = mutableMapOf(),
    val progressPieces: MutableMap<Float, ArcPiece> = mutableMapOf(),
    val shouldShimmer: Boolean,
    val shouldBreathe: Boolean,
) {
    /**
     * Stores the piece under startAngle and returns this same instance, not a copy, so calls
     * chain; a second piece at an equal angle replaces the first.
     */
    fun addGhostPiece(startAngle: Float, piece: ArcPiece): DonutStyle {
        ghostPieces[startAngle] = piece
        return this
    }

    /**
     * Same contract for the progress map; createStyle uses keys 0f and 180f so both halves
     * survive, while reusing 0f would keep only the later piece.
     */
    fun addProgressPiece(startAngle: Float, piece: ArcPiece): DonutStyle {
        progressPieces[startAngle] = piece
        return this
    }

    /**
     * createStyle gives the ghost map one piece at 0f and the progress map two, at 0f and 180f.
     * Int sizes become Float per piece, so strokeWidth 24 and shadowRadius 8 give stroke 24f and
     * shadowRadius 8f. Only progress pieces get shadow values; the first has angledStart true, the
     * second false.
     */
    companion object {
        /**
         * Both defaults are TextUnit values in sp, not Dp or Int, so neither can be passed
         * unchanged as donutSize or strokeWidth.
         */
        private val DEFAULT_DONUT_SIZE: TextUnit = 135.sp
        private val DEFAULT_STROKE_WIDTH: TextUnit = 24.sp

        fun defaultStrokeWidth() = DEFAULT_STROKE_WIDTH

        fun defaultDonutSize() = DEFAULT_DONUT_SIZE

        /**
         * A getter, so each read builds a new array and changing a returned array never affects
         * later reads. 0.2f is listed twice, placing the entries at index 1 and 2 at the same
         * point.
         */
        private val finishPositions: FloatArray
            get() = floatArrayOf(0.0f, 0.2f, 0.2f, 0.45f, 0.6f, 0.8f, 1.0f)

        /**
         * colorPeach opens and closes the list, so the colours at 0.0f and 1.0f match.
         */
        private val finishColors: IntArray
            get() = intArrayOf(
                DonutColors.colorPeach.toArgb(),
                DonutColors.colorOrange.toArgb(),
                DonutColors.colorLavender.toArgb(),
                DonutColors.colorWhite.toArgb(),
                DonutColors.colorOrangeDeep.toArgb(),
                DonutColors.colorOrangeMid.toArgb(),
                DonutColors.colorPeach.toArgb(),
            )

        /**
         * The entries at 0.4f and 0.45f both carry colorWhite.
         */
        private val startPositions: FloatArray
            get() = floatArrayOf(0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.45f, 0.6f, 1.0f)

        private val startColors: IntArray
            get() = intArrayOf(
                DonutColors.colorLightBlue.toArgb(),
                DonutColors.colorMidBlue.toArgb(),
                DonutColors.colorIndigo.toArgb(),
                DonutColors.colorLavender.toArgb(),
                DonutColors.colorWhite.toArgb(),
                DonutColors.colorWhite.toArgb(),
                DonutColors.colorOrangeDeep.toArgb(),
                DonutColors.colorLightBlue.toArgb(),
            )

        /**
         * Unlike the other palettes, these stops begin at 0.05f and end at 0.95f.
         */
        private val ghostPositions: FloatArray
            get() = floatArrayOf(0.05f, 0.2f, 0.3f, 0.45f, 0.6f, 0.7f, 0.8f, 0.95f)

        private val ghostColors: IntArray
            get() = intArrayOf(
                DonutColors.colorGreenDark.toArgb(),
                DonutColors.colorGreen.toArgb(),
                DonutColors.colorTeal.toArgb(),
                DonutColors.colorBlueGreen.toArgb(),
                DonutColors.colorAmber.toArgb(),
                DonutColors.colorAmberLight.toArgb(),
                DonutColors.colorAmberDeep.toArgb(),
                DonutColors.colorAmberPale.toArgb(),
            )

        /**
         * Public, unlike the palettes above, so code outside the companion can read it;
         * colorGreenBright sits at 0.0f, 0.2f and 1.0f.
         */
        val tealGradientPositions: FloatArray
            get() = floatArrayOf(0.0f, 0.2f, 0.25f, 0.5f, 0.75f, 1.0f)

        val tealGradientColors: IntArray
            get() = intArrayOf(
                DonutColors.colorGreenBright.toArgb(),
                DonutColors.colorGreenBright.toArgb(),
                DonutColors.colorBlueSteel.toArgb(),
                DonutColors.colorTealDeep.toArgb(),
                DonutColors.colorTealBright.toArgb(),
                DonutColors.colorGreenBright.toArgb(),
            )

        /**
         * colorSlate sits at 0.0f, 0.75f and 1.0f.
         */
        val slateGradientPositions: FloatArray
            get() = floatArrayOf(0.0f, 0.25f, 0.5f, 0.75f, 1.0f)

        val slateGradientColors: IntArray
            get() = intArrayOf(
                DonutColors.colorSlate.toArgb(),
                DonutColors.colorBlueSteel.toArgb(),
                DonutColors.colorTealDeep.toArgb(),
                DonutColors.colorSlate.toArgb(),
                DonutColors.colorSlate.toArgb(),
            )

        /**
         * Starts at 0.1f rather than 0.0f.
         */
        val blueGradientPositions: FloatArray
            get() = floatArrayOf(0.1f, 0.2f, 0.3f, 0.45f, 0.55f, 0.7f, 0.8f, 1.0f)

        val blueGradientColors: IntArray
            get() = intArrayOf(
                DonutColors.colorBlueDeep.toArgb(),
                DonutColors.colorBlue.toArgb(),
                DonutColors.colorBlueMid.toArgb(),
                DonutColors.colorBlueBright.toArgb(),
                DonutColors.colorBlueLight.toArgb(),
                DonutColors.colorBlueSky.toArgb(),
                DonutColors.colorBlueCyan.toArgb(),
                DonutColors.colorBlueNavy.toArgb(),
            )

        fun create(
            strokeWidth: Int,
            shadowRadius: Int,
            shadowColor: Int,
            donutSize: Dp,
            primaryFontSize: TextUnit,
            additionalFontSize: TextUnit,
        ) = createStyle(
            donutSize = donutSize,
            strokeWidth = strokeWidth,
            shadowColor = shadowColor,
            shadowRadius = shadowRadius,
            primaryFontSize = primaryFontSize,
            additionalFontSize = additionalFontSize,
            ghostColors = ghostColors,
            ghostPositions = ghostPositions,
            startColors = startColors,
            startPositions = startPositions,
            finishColors = finishColors,
            finishPositions = finishPositions,
            shouldBreathe = true,
            shouldShimmer = false,
        )

        @Composable
        fun forTimer(
            strokeWidth: Int,
            shadowRadius: Int,
            shadowColor: Int,
            donutSize: Dp = 192.dp,
            primaryFontSize: TextUnit,
            additionalFontSize: TextUnit,
        ) = createStyle(
            donutSize = donutSize,
            strokeWidth = strokeWidth,
            shadowColor = shadowColor,
            shadowRadius = shadowRadius,
            primaryFontSize = primaryFontSize,
            additionalFontSize = additionalFontSize,
            ghostColors = CommonTheme.colors.timerGhostColors,
            ghostPositions = CommonTheme.colors.timerGhostPositions,
            startColors = CommonTheme.colors.timerStartColors,
            startPositions = CommonTheme.colors.timerStartPositions,
            finishColors = CommonTheme.colors.timerFinishColors,
            finishPositions = CommonTheme.colors.timerFinishPositions,
            shouldBreathe = true,
            shouldShimmer = false,
        )

        // One ghost ring, and the progress ring split into two gradient pieces starting at 0 and 180 degrees.
        private fun createStyle(
            donutSize: Dp,
            strokeWidth: Int,
            shadowColor: Int,
            shadowRadius: Int,
            primaryFontSize: TextUnit,
            additionalFontSize: TextUnit,
            ghostColors: IntArray,
            ghostPositions: FloatArray,
            startColors: IntArray,
            startPositions: FloatArray,
            finishColors: IntArray,
            finishPositions: FloatArray,
            shouldBreathe: Boolean,
            shouldShimmer: Boolean,
        ) = DonutStyle(
            donutSize = donutSize,
            strokeWidth = strokeWidth,
            shadowColor = shadowColor,
            shadowRadius = shadowRadius,
            primaryFontSize = primaryFontSize,
            additionalFontSize = additionalFontSize,
            shouldShimmer = shouldShimmer,
            shouldBreathe = shouldBreathe,
        )
            .addGhostPiece(
                startAngle = 0f,
                piece = ArcPiece(
                    stroke = strokeWidth.toFloat(),
                    style = GradientArcStyle(
                        colors = ghostColors,
                        colorPositions = ghostPositions
                    ),
                )
            )
            .addProgressPiece(
                startAngle = 0f,
                piece = ArcPiece(
                    stroke = strokeWidth.toFloat(),
                    shadowColor = shadowColor,
                    shadowRadius = shadowRadius.toFloat(),
                    angledStart = true,
                    angledStop = true,
                    style = GradientArcStyle(
                        colors = startColors,
                        colorPositions = startPositions,
                    ),
                )
            )
            .addProgressPiece(
                startAngle = 180f,
                piece = ArcPiece(
                    stroke = strokeWidth.toFloat(),
                    shadowColor = shadowColor,
                    shadowRadius = shadowRadius.toFloat(),
                    angledStart = false,
                    angledStop = true,
                    style = GradientArcStyle(
                        colors = finishColors,
                        colorPositions = finishPositions,
                    ),
                )
            )
    }

    /**
     * The ordinals follow declaration order: TIMER 0, TEMPERATURE 1, TEXTURE 2.
     */
    enum class TYPE {
        TIMER, TEMPERATURE, TEXTURE
    }

}
