/*
 * Makes its CheckableItemView children act as a single-choice group. Each such child added through
 * addView gets an id if it has none and a click handler, and is appended to checkableViews. A
 * click checks that item, unchecks every other one and then reports the item's index to
 * onSelectionChangeListener. Indices follow the order in which checkable children were added and
 * ignore any other kind of child.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import app.common.ui.components.CheckableItemView

class DimensionRadioGroup(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {

    interface OnSelectionChangeListener {
        fun onSelectionChanged(index: Int)
    }

    /**
     * Holds only the CheckableItemView children, in add order; the indices passed to the listener
     * are positions in this list.
     */
    private val checkableViews: MutableList<CheckableItemView> = mutableListOf()

    var onSelectionChangeListener: OnSelectionChangeListener? = null

    override fun addView(child: View?) {
        super.addView(child)
        if (child is CheckableItemView) {
            // -1 is View.NO_ID, so a generated id makes sure each checkable child has one.
            if (child.id == -1) child.id = View.generateViewId()
            child.setOnRootClickListener { view ->
                // Only the clicked item is checked; it stays unclickable until another one is picked
                checkableViews.forEach { item ->
                    if (item == view) {
                        item.setCheckedState(true)
                        item.isClickable = false
                    } else {
                        item.setCheckedState(false)
                        item.isClickable = true
                    }
                }
                // indexOf returns -1 if the clicked view is not in the list.
                onSelectionChangeListener?.onSelectionChanged(checkableViews.indexOf(view))
            }
            checkableViews.add(child)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
