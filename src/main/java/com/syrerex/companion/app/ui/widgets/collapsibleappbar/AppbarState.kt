package com.syrerex.companion.app.ui.widgets.collapsibleappbar

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

/**
 * The collapsing appbar's state: how far it has been scrolled up ([scrollOffset], in pixels), the
 * height that leaves ([height]), how far it is from collapsed ([progress], 1 expanded, 0
 * collapsed) and how much of the last scroll it took ([consumed]).
 */
@Stable
interface AppbarState {
    val height: Float
    val heightOffset: Float
    val progress: Float
    val consumed: Float
    var scrollEnabled: Boolean
    var scrollOffset: Float
}

/**
 * Exit-until-collapsed state over a height range: scrolling up shrinks the appbar from the range's
 * last value down to its first, and it never goes below that, so [heightOffset] stays 0. While
 * [scrollEnabled] is false the offset is left as it is and nothing is consumed.
 */
@Stable
class ScrollState(heightRange: IntRange, scrollOffset: Float = 0f) : AppbarState {
    private var minHeight by mutableIntStateOf(heightRange.first)
    private var maxHeight by mutableIntStateOf(heightRange.last)
    private val rangeDifference: Float get() = (maxHeight - minHeight).coerceAtLeast(0).toFloat()

    private var offset by mutableFloatStateOf(scrollOffset.coerceIn(0f, rangeDifference))

    override val height: Float
        get() = (maxHeight - offset).coerceIn(minHeight.toFloat(), maxHeight.toFloat())

    override val heightOffset: Float
        get() = 0f

    override val progress: Float
        get() = if (rangeDifference == 0f) 1f else 1f - offset / rangeDifference

    override var consumed: Float = 0f
        private set

    override var scrollEnabled by mutableStateOf(true)

    override var scrollOffset: Float
        get() = offset
        set(value) {
            if (scrollEnabled) {
                val oldOffset = offset
                offset = value.coerceIn(0f, rangeDifference)
                // Negative for an upward scroll, as the nested scroll expects.
                consumed = oldOffset - offset
            } else {
                consumed = 0f
            }
        }

    fun updateMin(min: Int) {
        minHeight = min
        offset = offset.coerceIn(0f, rangeDifference)
    }

    fun updateMax(max: Int) {
        maxHeight = max
        offset = offset.coerceIn(0f, rangeDifference)
    }

    companion object {
        val Saver: Saver<ScrollState, *> = listSaver(
            save = { listOf(it.minHeight, it.maxHeight, it.offset) },
            restore = { ScrollState(it[0] as Int..it[1] as Int, it[2] as Float) },
        )
    }
}
