/*
 * A MotionLayout that registers a GalaxyTransitionListener bound to itself when it is constructed.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import app.common.ui.components.GalaxyTransitionListener

class GalaxyMotionLayout(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs, 0) {

    init {
        setTransitionListener(GalaxyTransitionListener(this))
    }
}
