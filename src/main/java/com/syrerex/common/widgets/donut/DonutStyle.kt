/*
 * Describes how a donut widget is drawn: stroke width, shadow, size, font sizes and two maps of
 * arc pieces keyed by start angle, one for the ghost track and one for progress. createStyle takes
 * its gradients from DonutColors and forTimer takes them from the theme. Both go through
 * createBaseBuilder, which adds one ghost piece and two progress halves. The add methods change
 * the maps in place and return the same instance, so calls chain. Equality and hashing cover every
 * constructor value, both maps included.
 */
package com.syrerex.common.widgets.donut

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.toArgb
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.widgets.donut.drawing.arc.ArcPiece
import com.syrerex.common.widgets.donut.drawing.arc.GradientArcStyle

/**
 * Each instance gets its own empty maps from the defaults, because Kotlin evaluates a default
 * argument on every call. A caller that passes its own map shares it with the style.
 */
class DonutStyle(
    val strokeWidth: Int,
    private val shadowRadius: Int,
    private val shadowColor: Int,
    private val donutSize: Dp,
    val primaryFontSize: TextUnit = 40.sp,
    val additionalFontSize: TextUnit = 30.sp,
    val ghostPieces: MutableMap<Float, ArcPiece> = mutableMapOf(),
    val progressPieces: MutableMap<Float, ArcPiece> = mutableMapOf(),
    private val shouldShimmer: Boolean,
    private val shouldBreathe: Boolean
) {
    enum class TYPE { TIMER, TEMPERATURE, TEXTURE }

    /**
     * Stores the piece under its start angle and replaces any piece already at that exact angle.
     * It returns this same style, so calls can chain.
     */
    fun addGhostPiece(startAngle: Float, piece: ArcPiece): DonutStyle {
        ghostPieces[startAngle] = piece
        return this
    }

    /**
     * Follows the same rule as addGhostPiece: there is one progress piece per start angle, and a
     * repeated angle keeps only the last piece.
     */
    fun addProgressPiece(startAngle: Float, piece: ArcPiece): DonutStyle {
        progressPieces[startAngle] = piece
        return this
    }

    companion object {
        /**
         * These companion values differ from the constructor defaults of 40.sp and 30.sp. The
         * companion getters return these values, not the font sizes of any instance.
         */
        private val primaryFontSize = 135.sp
        private val additionalFontSize = 24.sp

        /**
         * These stops pair index by index with getStartColors, seven each. The value 0.2 appears
         * twice, so orange and lavender share that position.
         */
        private fun getStartPositions(): FloatArray {
            return floatArrayOf(
                0.0f, 0.2f, 0.2f, 0.45f, 0.6f, 0.8f, 1.0f
            )
        }

        private fun getStartColors(): IntArray {
            return intArrayOf(
                DonutColors.sand.toArgb(),
                DonutColors.orange.toArgb(),
                DonutColors.lavender.toArgb(),
                DonutColors.amber.toArgb(),
                DonutColors.tangerine.toArgb(),
                DonutColors.peach.toArgb(),
                DonutColors.sand.toArgb()
            )
        }

        /**
         * Eight positions match the eight finish colors. Amber sits at both 0.4 and 0.45, so that
         * span holds one color.
         */
        private fun getFinishPositions(): FloatArray {
            return floatArrayOf(
                0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.45f, 0.6f, 1.0f
            )
        }

        private fun getFinishColors(): IntArray {
            return intArrayOf(
                DonutColors.slate.toArgb(),
                DonutColors.steel.toArgb(),
                DonutColors.violet.toArgb(),
                DonutColors.lavender.toArgb(),
                DonutColors.amber.toArgb(),
                DonutColors.amber.toArgb(),
                DonutColors.tangerine.toArgb(),
                DonutColors.slate.toArgb()
            )
        }

        /**
         * Unlike the other lists, the ghost positions start at 0.05 and end at 0.95 rather than at
         * 0.0 and 1.0.
         */
        private fun getGhostPositions(): FloatArray {
            return floatArrayOf(
                0.05f, 0.2f, 0.3f, 0.45f, 0.6f, 0.7f, 0.8f, 0.95f
            )
        }

        private fun getGhostColors(): IntArray {
            return intArrayOf(
                DonutColors.deepBlue.toArgb(),
                DonutColors.royalBlue.toArgb(),
                DonutColors.skyBlue.toArgb(),
                DonutColors.azure.toArgb(),
                DonutColors.teal.toArgb(),
                DonutColors.mint.toArgb(),
                DonutColors.aqua.toArgb(),
                DonutColors.paleAqua.toArgb()
            )
        }

        /**
         * These six positions pair with the six ring colors. Pine sits at both 0.0 and 0.2, so the
         * first fifth stays one color.
         */
        fun getRingPositions(): FloatArray {
            return floatArrayOf(0.0f, 0.2f, 0.25f, 0.5f, 0.75f, 1.0f)
        }

        fun getRingColors(): IntArray {
            return intArrayOf(
                DonutColors.pine.toArgb(),
                DonutColors.pine.toArgb(),
                DonutColors.forest.toArgb(),
                DonutColors.emerald.toArgb(),
                DonutColors.jade.toArgb(),
                DonutColors.pine.toArgb()
            )
        }

        /**
         * Moss sits at 0.0, 0.75 and 1.0, so the last quarter of the timer gradient is a single
         * color.
         */
        fun getTimerPositions(): FloatArray {
            return floatArrayOf(0.0f, 0.25f, 0.5f, 0.75f, 1.0f)
        }

        fun getTimerColors(): IntArray {
            return intArrayOf(
                DonutColors.moss.toArgb(),
                DonutColors.forest.toArgb(),
                DonutColors.emerald.toArgb(),
                DonutColors.moss.toArgb(),
                DonutColors.moss.toArgb()
            )
        }

        fun getProgressPositions(): FloatArray {
            return floatArrayOf(
                0.1f, 0.2f, 0.3f, 0.45f, 0.55f, 0.7f, 0.8f, 1.0f
            )
        }

        fun getProgressColors(): IntArray {
            return intArrayOf(
                DonutColors.navy.toArgb(),
                DonutColors.ocean.toArgb(),
                DonutColors.harbor.toArgb(),
                DonutColors.midnight.toArgb(),
                DonutColors.indigo.toArgb(),
                DonutColors.cobalt.toArgb(),
                DonutColors.sapphire.toArgb(),
                DonutColors.ink.toArgb()
            )
        }

        /**
         * Builds one ghost piece at 0 degrees and progress pieces at 0 and 180 degrees. The ghost
         * piece gets no shadow arguments.
         */
        private fun createBaseBuilder(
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
            shouldShimmer: Boolean
        ): DonutStyle {
            val ghostPiece = ArcPiece(
                strokeWidth.toFloat(),
                GradientArcStyle(ghostColors, ghostPositions)
            )

            // The progress ring is drawn as two halves: one starting at 0 degrees, the other at 180 degrees
            val startPiece = ArcPiece(strokeWidth.toFloat(),
                shadowColor, shadowRadius.toFloat(),
                true, true, GradientArcStyle(startColors, startPositions))

            // Differs from startPiece only in its first boolean, false here and true there, and in
            // its gradient.
            val endPiece = ArcPiece(strokeWidth.toFloat(),
                shadowColor, shadowRadius.toFloat(),
                false, true, GradientArcStyle(finishColors, finishPositions))

            // Both add calls return this same object. The result holds one ghost piece at 0 and
            // progress pieces at 0 (startPiece) and 180 (endPiece).
            return DonutStyle(
                strokeWidth,
                shadowRadius,
                shadowColor,
                donutSize,
                primaryFontSize,
                additionalFontSize,
                shouldShimmer = shouldShimmer,
                shouldBreathe = shouldBreathe
            ).addGhostPiece(0f, ghostPiece)
                .addProgressPiece(0f, startPiece)
                .addProgressPiece(180f, endPiece)
        }

        /**
         * Passes the finish lists into the start slot and the start lists into the finish slot. As
         * a result, the 0-degree half gets getFinishColors and the 180-degree half gets
         * getStartColors. The last two arguments set shouldBreathe to true and shouldShimmer to
         * false.
         */
        fun createStyle(
            strokeWidth: Int,
            shadowRadius: Int,
            shadowColor: Int,
            donutSize: Dp,
            primaryFontSize: TextUnit,
            additionalFontSize: TextUnit
        ): DonutStyle {
            return createBaseBuilder(
                donutSize, strokeWidth, shadowColor, shadowRadius,
                primaryFontSize, additionalFontSize,
                getGhostColors(), getGhostPositions(),
                getFinishColors(), getFinishPositions(),
                getStartColors(), getStartPositions(),
                true, false
            )
        }

        @Composable
        fun forTimer(
            strokeWidth: Int,
            shadowRadius: Int,
            shadowColor: Int,
            donutSize: Dp = 192.dp,
            primaryFontSize: TextUnit,
            additionalFontSize: TextUnit
        ): DonutStyle {
            return createBaseBuilder(
                donutSize, strokeWidth, shadowColor, shadowRadius,
                primaryFontSize, additionalFontSize,
                CommonTheme.colors.ghostColors, CommonTheme.colors.ghostPositions,
                CommonTheme.colors.startColors, CommonTheme.colors.startPositions,
                CommonTheme.colors.finishColors, CommonTheme.colors.finishPositions,
                true, false
            )
        }

        /**
         * Returns the companion's 135.sp, not an instance's primaryFontSize.
         */
        fun getPrimaryFontSize(): TextUnit {
            return primaryFontSize
        }

        fun getAdditionalFontSize(): TextUnit {
            return additionalFontSize
        }
    }

    /**
     * Compares all ten constructor values. The maps are compared entry by entry, using ArcPiece
     * equality for their values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DonutStyle) return false

        if (strokeWidth != other.strokeWidth) return false
        if (shadowRadius != other.shadowRadius) return false
        if (shadowColor != other.shadowColor) return false
        if (donutSize != other.donutSize) return false
        if (primaryFontSize != other.primaryFontSize) return false
        if (additionalFontSize != other.additionalFontSize) return false
        if (ghostPieces != other.ghostPieces) return false
        if (progressPieces != other.progressPieces) return false
        if (shouldShimmer != other.shouldShimmer) return false
        if (shouldBreathe != other.shouldBreathe) return false

        return true
    }

    /**
     * Mixes the same ten values as equals, using a multiplier of 31. Because both maps are
     * mutable, an add call made after the style goes into a hash-based set or map changes its
     * hash.
     */
    override fun hashCode(): Int {
        var result = strokeWidth.hashCode()
        result = 31 * result + shadowRadius.hashCode()
        result = 31 * result + shadowColor.hashCode()
        result = 31 * result + donutSize.hashCode()
        result = 31 * result + primaryFontSize.hashCode()
        result = 31 * result + additionalFontSize.hashCode()
        result = 31 * result + ghostPieces.hashCode()
        result = 31 * result + progressPieces.hashCode()
        result = 31 * result + shouldShimmer.hashCode()
        result = 31 * result + shouldBreathe.hashCode()
        return result
    }

    /**
     * Prints the private shadow, size and animation values as well, and prints each map through
     * its own toString.
     */
    override fun toString(): String {
        return "DonutStyle(strokeWidth=$strokeWidth, shadowRadius=$shadowRadius, shadowColor=$shadowColor, " +
                "donutSize=$donutSize, primaryFontSize=$primaryFontSize, additionalFontSize=$additionalFontSize, " +
                "ghostPieces=$ghostPieces, progressPieces=$progressPieces, shouldShimmer=$shouldShimmer, " +
                "shouldBreathe=$shouldBreathe)"
    }
}
