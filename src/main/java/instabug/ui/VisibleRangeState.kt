/*
 * Exposes, as Compose state, the index range around a current index: the page that contains it,
 * widened by prefetchCount on each side. updateIndex recomputes the range only for a new index,
 * and structural equality keeps an equal range from notifying readers.
 */
package instabug.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import kotlin.math.max

internal class VisibleRangeState(
    currentIndex: Int,
    private val pageSize: Int,
    private val prefetchCount: Int,
) : State<IntRange> {

    private val rangeState: MutableState<IntRange>
    private var currentIndex: Int

    override val value: IntRange
        get() = rangeState.value

    private var range: IntRange
        get() = rangeState.value
        set(value) {
            rangeState.value = value
        }

    init {
        this.currentIndex = currentIndex
        val initialRange = calculateRange(currentIndex, pageSize, prefetchCount)
        rangeState = mutableStateOf(initialRange, structuralEqualityPolicy())
    }

    fun updateIndex(index: Int) {
        if (index != currentIndex) {
            currentIndex = index
            range = calculateRange(index, pageSize, prefetchCount)
        }
    }

    private companion object {
        // The page holding currentIndex, widened by prefetchCount on both sides (start not below 0, end exclusive).
        private fun calculateRange(currentIndex: Int, pageSize: Int, prefetchCount: Int): IntRange {
            // Integer division rounds down to the page start: index 23 with pageSize 10 gives 20.
            // With prefetchCount 5 the range is 15 until 35, and for index 2 the start is clamped
            // to 0.
            val firstPage = currentIndex / pageSize * pageSize
            return max(firstPage - prefetchCount, 0) until firstPage + pageSize + prefetchCount
        }
    }
}
