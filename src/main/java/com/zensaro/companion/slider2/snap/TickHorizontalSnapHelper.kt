/*
 * Reports the adapter position of the snapped cell to a listener while a horizontal list scrolls.
 * A scroll listener added on attach asks the inherited findSnapView for the current cell on every
 * scroll event.
 */
package com.zensaro.companion.slider2.snap

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.l_2
import com.zensaro.companion.slider2.adapter.SliderTickAdapter

class TickHorizontalSnapHelper(
        private val layoutManager: LinearLayoutManager
) : l_2() {

    interface OnSnapListener {
        fun onSnapped(position: Int)
    }
    var listener: OnSnapListener? = null

    private lateinit var adapter: SliderTickAdapter

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var lastSnapPosition: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val snapView = findSnapView(layoutManager) ?: return
                lastSnapPosition = layoutManager.getPosition(snapView)
                // The adapter is read again on each event and must be a SliderTickAdapter, or the
                // cast throws.
                adapter = recyclerView.adapter as SliderTickAdapter
                // Only positions inside the adapter's tick range are reported
                if (adapter.paddingCount <= lastSnapPosition && lastSnapPosition <= adapter.lastIndex)
                    // Nothing removes duplicates, so the same position is reported again on each
                    // scroll event while it stays snapped.
                    listener?.onSnapped(lastSnapPosition)
            }

        })
        super.attachToRecyclerView(recyclerView)
    }
}
