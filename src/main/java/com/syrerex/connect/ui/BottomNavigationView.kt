/*
 * Inflates a two-entry bottom bar and connects its grill and more areas to a NavController. A tap
 * on either area navigates to that destination and recolors both icons and labels, so only the
 * tapped entry shows the selected color. The child views come from the layout inflated in init, so
 * setupWithNavController has to run after construction. Colors change only when a tap actually
 * navigates.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.syrerex.connect.R
import com.syrerex.connect.util.setOnDebouncedClickListener

class BottomNavigationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        // The layout draws nothing itself, so only the inflated children render.
        setWillNotDraw(true)
        // Inflating with this as the root attaches the bar's views as children, which lets the
        // findViewById calls below find them.
        inflate(context, R.layout.bottom_nav_bar, this)
    }

    fun setupWithNavController(navController: NavController) {
        val grillArea  = findViewById<View>(R.id.grill_area)
        val moreArea   = findViewById<View>(R.id.more_area)

        /** set the color of the current selected bottom navigation view */
        val navigateToDestination: (destinationIdRes: Int) -> Unit = { destinationIdRes ->
            if (navController.currentDestination?.id != destinationIdRes) {
                // Reached only when the tapped destination differs from the current one, so
                // tapping the entry already shown neither navigates again nor recolors.
                navController.navigate(destinationIdRes, null)
                val selectedColor = ContextCompat.getColor(context, R.color.bottom_nav_item_selected)
                val unselectedColor = ContextCompat.getColor(context, R.color.bottom_nav_item_not_selected)
                // A destination other than grill or more would still navigate but leave both
                // entries' colors as they were.
                when(destinationIdRes) {
                    R.id.grill -> {
                        findViewById<ImageView>(R.id.icon_grill).setColorFilter(selectedColor)
                        findViewById<TextView>(R.id.label_grill).setTextColor(selectedColor)
                        findViewById<ImageView>(R.id.icon_more).setColorFilter(unselectedColor)
                        findViewById<TextView>(R.id.label_more).setTextColor(unselectedColor)
                    }
                    R.id.more -> {
                        findViewById<ImageView>(R.id.icon_grill).setColorFilter(unselectedColor)
                        findViewById<TextView>(R.id.label_grill).setTextColor(unselectedColor)
                        findViewById<ImageView>(R.id.icon_more).setColorFilter(selectedColor)
                        findViewById<TextView>(R.id.label_more).setTextColor(selectedColor)
                    }
                }
            }
        }

        // Both areas pass the same 250L argument to the debounced listener and route through the
        // same lambda.
        grillArea.setOnDebouncedClickListener(250L) { navigateToDestination(R.id.grill) }

        moreArea.setOnDebouncedClickListener(250L) { navigateToDestination(R.id.more) }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
