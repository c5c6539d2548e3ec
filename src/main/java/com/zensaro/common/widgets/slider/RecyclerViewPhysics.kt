package com.zensaro.common.widgets.slider

import fu.i_2

import n.a0_2

import kotlin.math.pow

/**
 * Physics constants modelled on RecyclerView scrolling.
 */
internal object RecyclerViewPhysics {
    val springConfig = i_2(300, 2000)

    // Quintic ease-out: (f - 1)^5 + 1
    val EASING = object : a0_2 {
        override fun a(f: Float): Float {
            // Maps 0 to 0 and 1 to 1, and 0.5 already gives 0.96875, so most of the motion happens
            // early.
            return (f - 1.0f).toDouble().pow(5.0).toFloat() + 1.0f
        }
    }


}
