/*
 * Sizes an anchor view to the window's top system inset, pins it to the parent's top and sides,
 * and places the anchored view directly beneath it. When the root is a MotionLayout, the height
 * and link are written into its expanded and collapsed states. Otherwise they go into one
 * constraint set cloned from the root. That set is applied at the end.
 */
package com.syrerex.connect.ui

import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.syrerex.connect.ui.insets.ViewPaddingState
import com.syrerex.connect.R

class AnchorViewInsetsAction(private val anchorView: View,
                             private val rootView: ConstraintLayout,
                             private val constrainWhenExpanded: Boolean,
                             private val anchoredView: View) : Function3<View, WindowInsets, ViewPaddingState, Unit> {
    override fun invoke(view: View, insets: WindowInsets, paddingState: ViewPaddingState) {
        val constraintSet = ConstraintSet()

        // Cloning copies the root's current constraints, so applying the set changes only the
        // connections made here.
        constraintSet.clone(rootView)
        constraintSet.connect(anchorView.id,
                ConstraintSet.TOP,
                ConstraintLayout.LayoutParams.PARENT_ID,
                ConstraintSet.TOP)
        constraintSet.connect(anchorView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START)
        constraintSet.connect(anchorView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END)

        // Each MotionLayout state has its own constraint set, so each state is fetched, edited and
        // written back through updateState.
        if (rootView is MotionLayout) {
            // First, get expanded constraint set.
            var expandedConstraintSet = rootView.getConstraintSet(R.id.expanded)
            // apply the top window inset to the anchor view
            expandedConstraintSet.constrainHeight(anchorView.id, insets.systemWindowInsetTop)
            // In the expanded state the anchored view is linked below the anchor only when
            // constrainWhenExpanded is true, but the collapsed state always links it.
            if (constrainWhenExpanded) {
                expandedConstraintSet.connect(anchoredView.id,
                        ConstraintSet.TOP,
                        anchorView.id,
                        ConstraintSet.BOTTOM)
            }
            rootView.updateState(R.id.expanded, expandedConstraintSet)


            // Get collapsed constraint set.
            val collapsedConstraintSet = rootView.getConstraintSet(R.id.collapsed)
            collapsedConstraintSet.constrainHeight(anchorView.id, insets.systemWindowInsetTop)
            collapsedConstraintSet.connect(anchoredView.id,
                    ConstraintSet.TOP,
                    anchorView.id,
                    ConstraintSet.BOTTOM)
            rootView.updateState(R.id.collapsed, collapsedConstraintSet)
        } else {
            // For example, a top inset of 48 pixels makes the anchor 48 pixels tall, so the
            // anchored view starts 48 pixels below the parent's top.
            constraintSet.constrainHeight(anchorView.id, insets.systemWindowInsetTop)
            // constrain the anchored view below the anchor view
            constraintSet.connect(anchoredView.id,
                    ConstraintSet.TOP,
                    anchorView.id,
                    ConstraintSet.BOTTOM)

        }


        // This runs in both branches, so the parent connections made above reach the root either
        // way.
        constraintSet.applyTo(rootView)
    }
}
