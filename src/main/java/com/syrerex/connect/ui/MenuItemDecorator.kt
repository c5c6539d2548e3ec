/*
 * Draws inset horizontal divider lines between RecyclerView rows, each dividerHeight (1dp) tall.
 * getItemOffsets reserves a gap under every row and above adapter position 0. onDrawOver collects
 * one segment per eligible visible row, plus an optional top line, into a single Path and draws it
 * with dividerPaint over the children. A row gets no line if it or the next item has a view type
 * equal to the header or divider layout ID.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.syrerex.connect.R

class MenuItemDecorator(
    private val context: Context,
    private val startInset: Float = 16F,
    private val drawTopDivider: Boolean = true,
    private val drawLastDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val dividerHeight = dpToPx(1)
    /**
     * Half the divider height, so each line's y lands in the middle of the gap reserved below a
     * row.
     */
    private val dividerOffset = dividerHeight / 2

    private val dividerPaint = DividerPaint(context, dividerHeight)

    private fun dpToPx(number: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, number.toFloat(), context.resources.displayMetrics)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // toInt truncates: 1dp at density 1.5 gives 1.5px, reserving 1px. Only the view for which
        // getChildAdapterPosition returns 0 also gets a top gap.
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = dividerHeight.toInt()
        outRect.bottom = dividerHeight.toInt()
    }


    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        // startInset is in dp: the default 16 at density 2 gives startX of 32px. Lines run to the
        // parent's full width, ignoring its padding.
        val startX = dpToPx(startInset)
        val endX = parent.width.toFloat()

        val path = Path()
        if (drawTopDivider) {
            val y = parent.paddingTop + dividerOffset
            path.moveTo(startX, y)
            path.lineTo(endX, y)
        }
        for (i in 0 until parent.childCount) {
            val isLastChild = { i == parent.childCount - 1 }
            val childVewIndex = parent.getChildAdapterPosition(parent.getChildAt(i))
            // Children for which getChildAdapterPosition returns NO_POSITION get no divider.
            if (childVewIndex != RecyclerView.NO_POSITION) {
                // This is the last child currently attached, not necessarily the adapter's last
                // item.
                if (isLastChild() && !drawLastDivider) continue
                val adapter = parent.adapter ?: throw IllegalStateException("no adapter set ")
                val viewType = adapter.getItemViewType(childVewIndex)
                // For the last child, -1 means only its own view type is tested against the
                // layouts below. View types must be layout IDs for these comparisons to match.
                val nextViewType = if (isLastChild()) -1 else adapter.getItemViewType(childVewIndex + 1)
                // No divider next to headers or explicit divider rows
                if (viewType == R.layout.simple_list_header
                    || nextViewType == R.layout.simple_list_header
                    || viewType == R.layout.simple_list_divider
                    || nextViewType == R.layout.simple_list_divider
                ) continue

                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Measured below the bottom margin, inside the gap reserved by getItemOffsets.
                val y = child.bottom + params.bottomMargin + dividerOffset
                path.moveTo(startX, y)
                path.lineTo(endX, y)
            }
        }
        canvas.drawPath(path, dividerPaint)
    }
}
