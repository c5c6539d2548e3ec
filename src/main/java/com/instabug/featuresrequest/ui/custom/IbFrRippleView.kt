/*
 * Sets a RippleDrawable as the frame's foreground and rebuilds it from rippleColor whenever the
 * colour is changed.
 */
package com.instabug.featuresrequest.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame that shows a ripple of its ripple colour when touched (the vote button). */
open class IbFrRippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Default is black at alpha 0x33, about 20% opacity.
     */
    var rippleColor: Int = 0x33000000
        private set

    init {
        // Clickable, so touches reach the frame and its pressed state drives the ripple.
        isClickable = true
        applyRipple()
    }

    fun setRippleColor(color: Int) {
        rippleColor = color
        applyRipple()
    }

    private fun applyRipple() {
        // The white mask only bounds the ripple to the view; its colour is not drawn.
        foreground = RippleDrawable(ColorStateList.valueOf(rippleColor), null, ColorDrawable(0xFFFFFFFF.toInt()))
    }
}
