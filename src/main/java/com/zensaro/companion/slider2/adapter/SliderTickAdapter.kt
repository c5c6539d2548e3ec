/*
 * Lays out a horizontal slider as a row of tick cells, with padding cells before and after the
 * ticks that fill about half the slider width on each side. The constructor fixes the cell width,
 * padding count and item count up front. bindTick then colours, sizes and labels each cell, and
 * LabelBinder decides which tick offsets carry a label and what text they show. An adapter
 * position becomes a tick offset by subtracting paddingCount.
 */
package com.zensaro.companion.slider2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zensaro.companion.slider2.R
import com.zensaro.companion.slider2.databinding.ItemTickSlider2Binding
import com.zensaro.companion.slider2.label.LabelBinder
import com.zensaro.companion.slider2.sizing.CellSize
import com.zensaro.companion.slider2.view.extensions.getColorFromAttr

class SliderTickAdapter(
    context: Context,
    startValue: Int,
    endValue: Int,
    stepValue: Int,
    private val labelBinder: LabelBinder,
    cellSize: CellSize,
    private val onLabelClicked: (value: Int) -> Unit, // called with item index
    sliderWidth: Int,
) : RecyclerView.Adapter<SliderTickAdapter.ViewHolder>() {

    /**
     * Each holder resolves both tick colours and both widths once, from theme attributes and
     * dimensions, so binding only swaps stored values.
     */
    inner class ViewHolder(
        val binding: ItemTickSlider2Binding,
    ) : RecyclerView.ViewHolder(binding.root) {

        private val selectedColor: Int = getColorFromAttr(itemView.context, R.attr.tickSelectedColor)
        private val unselectedColor: Int = getColorFromAttr(itemView.context, R.attr.tickUnselectedColor)
        private val selectedTickWidth: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.tick_selected_width)
        private val unselectedTickWidth: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.tick_unselected_width)

        fun setTickSelected(selected: Boolean) {
            binding.vTick.setBackgroundColor(if (selected) selectedColor else unselectedColor)
        }

        fun setTickWidth(selected: Boolean) {
            binding.vTick.layoutParams.width = if (selected) selectedTickWidth else unselectedTickWidth
        }

        fun setLabelVisible(selected: Boolean) {
            binding.tvLabel.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }

    }

    private val cellWidth: Int = cellSize.getPixelSize(context.resources)
    private val halfWidth: Int = sliderWidth / 2
    /**
     * Integer division drops any part of a cell that is left over.
     */
    private val halfCellCount: Int = halfWidth / cellWidth
    private val tickCount: Int = (endValue - startValue) / stepValue + 1
    /**
     * Example: sliderWidth 1000 and cellWidth 40 give halfCellCount 12, and start 0, end 100, step
     * 5 give tickCount 21, so itemCount is 12 + 21 + 12 = 45.
     */
    private val itemCount: Int = halfCellCount * 2 + tickCount
    val paddingCount: Int = halfCellCount
    val lastIndex: Int = tickCount + paddingCount - 1
    /**
     * In that example ticks sit at positions 12 to 32, and padding fills 0 to 11 and 33 to 44.
     */
    private val validRange = paddingCount..lastIndex
    /**
     * Adapter position of the default tick: the binder's default index shifted past the leading
     * padding.
     */
    val totalCount: Int get() = labelBinder.defaultIndex() + paddingCount

    private fun isLabeled(position: Int): Boolean {
        return position in validRange
    }

    /**
     * Padding positions give offsets below zero or past the last tick.
     */
    fun getValueAt(position: Int): Number = labelBinder.valueAt(position - halfCellCount)

    /**
     * Example: halfWidth 500, cellWidth 40 and halfCellCount 12 give 500 − 400 − 40 − 20 = 40.
     */
    private fun computeEdgeWidth(): Int {
        val paddingSize = (halfCellCount - 2) * cellWidth
        val halfCellWidth = cellWidth / 2
        return halfWidth - paddingSize - cellWidth - halfCellWidth
    }

    fun bindTick(holder: ViewHolder, position: Int) {
        // Every tick cell is coloured as selected and every padding cell as unselected; only ticks
        // the binder labels get the wide tick and visible text.
        val labeled = isLabeled(position)
        holder.setTickSelected(labeled)
        val needHighlight = labeled && labelBinder.isLabeled(position - halfCellCount)
        holder.setTickWidth(needHighlight)
        holder.setLabelVisible(needHighlight)
        if (needHighlight) {
            holder.binding.tvLabel.text = labelBinder.labelAt(position - halfCellCount)
        }
        // Reads adapterPosition at click time. It tries this cell, then the next, then the
        // previous, and passes the first labeled one to onLabelClicked as an adapter position; if
        // none is labeled, nothing is called.
        holder.itemView.setOnClickListener {
            when {
                labelBinder.isLabeled(holder.adapterPosition - paddingCount) -> {
                    holder.adapterPosition
                }

                labelBinder.isLabeled(holder.adapterPosition - paddingCount + 1) -> {
                    holder.adapterPosition + 1
                }

                labelBinder.isLabeled(holder.adapterPosition - paddingCount - 1) -> {
                    holder.adapterPosition - 1
                }

                else -> {
                    null
                }
            }?.let(onLabelClicked::invoke)
        }
        // Only the two outermost padding cells take the edge width.
        holder.itemView.layoutParams.width = when (position) {
            0 -> computeEdgeWidth()
            itemCount - 1 -> computeEdgeWidth()
            else -> cellWidth
        }
    }


    override fun getItemCount() = itemCount

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = bindTick(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemTickSlider2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

}
