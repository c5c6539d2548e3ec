package com.zensaro.companion.slider2.label

/** For a specific slider config, this object will translate a tick position into a tick label. */
internal interface LabelBinder {

    /** Gets the index of the default tick. */
    fun defaultIndex(): Int

    /** Gets the label value for the tick given by [position]. */
    fun labelAt(position: Int): String

    /** Whether the tick given by [tickIndex] is labeled. */
    fun isLabeled(tickIndex: Int): Boolean

    /** Gets the numeric value for the tick given by [position]. */
    fun valueAt(position: Int): Number
}
