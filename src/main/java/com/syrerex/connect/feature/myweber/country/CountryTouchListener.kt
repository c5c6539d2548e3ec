package com.syrerex.connect.feature.myweber.country

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps the register screen's country field from being typed in: it takes every touch, so the
 * country is changed only through the options sheet.
 */
class CountryTouchListener private constructor() : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = true

    companion object {
        val instance = CountryTouchListener()
    }
}
