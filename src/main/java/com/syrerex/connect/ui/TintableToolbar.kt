/*
 * A toolbar whose iconTint setter recolors the navigation, overflow and menu item icons that are
 * present when it is set.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.syrerex.connect.R

class TintableToolbar(context: Context, attrs: AttributeSet?) :
    Toolbar(context, attrs, R.attr.toolbarStyle) {

    /**
     * Each icon is mutated before tinting so the color stays off other users of the same drawable.
     * Icons added later are not tinted. The accessors are kept by code shrinkers.
     */
    @get:Keep
    @set:Keep
    var iconTint: Int = -1
        set(value) {
            // the mutated drawable has to be set as icon again
            navigationIcon = navigationIcon?.mutate()?.apply { setTint(value) }
            overflowIcon = overflowIcon?.mutate()?.apply { setTint(value) }
            menu.children.forEach {
                it.icon?.apply {
                    mutate()
                    setColorFilter(value, PorterDuff.Mode.SRC_ATOP)
                }
            }
            field = value
        }
}
