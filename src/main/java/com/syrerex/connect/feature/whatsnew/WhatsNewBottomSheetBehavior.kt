/*
 * Keeps a bottom sheet from claiming touches that land on its scrollable content, so that content
 * scrolls instead of the sheet dragging; touches anywhere else go to the standard bottom sheet
 * handling.
 */
package com.syrerex.connect.feature.whatsnew

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrerex.connect.R

@Suppress("unused")
class WhatsNewBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor()

    /**
     * This constructor is the one used when the behavior is set from XML layout attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Touches inside the scrollable content are left to it instead of the sheet.
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // The sheet's layout must contain a NestedScrollView with this id.
        val scrollableView = child.findViewById<NestedScrollView>(R.id.scrollable_content)
        val rect = Rect()
        scrollableView.getDrawingRect(rect)
        // Converts the view's local rect into parent coordinates so it can be compared with the
        // event's x and y.
        parent.offsetDescendantRectToMyCoords(scrollableView, rect)
        return if (rect.contains(event.x.toInt(), event.y.toInt())) {
            false
        } else {
            super.onInterceptTouchEvent(parent, child, event)
        }
    }
}
