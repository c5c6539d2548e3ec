/*
 * Labels every tick with the string at its index in the list, and uses that index as the tick's
 * value.
 */
package com.zensaro.companion.slider2.label

internal class RangeLabelBinder(private val values: List<String>, private val defaultValueIndex: Int) : LabelBinder {
    override fun defaultIndex() = defaultValueIndex
    override fun labelAt(position: Int): String = values[position]
    override fun isLabeled(tickIndex: Int): Boolean = true
    override fun valueAt(position: Int) = position
}
