/*
 * A MaterialButton whose label, enabled flag and end icon follow a four-value state. The loading,
 * done and retry labels are read from styled attributes at construction. Assigning state first
 * cancels any running spin animation, then applies the label and icons for the new value. Only
 * LOADING starts a new endless rotation, and only when its end icon is a RotateDrawable.
 */
package com.syrerex.connect.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.syrerex.connect.R

class PrimaryButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs, 0) {

    enum class STATE {
        DEFAULT,
        LOADING,
        LOADED,
        RETRY
    }

    private val startIcon = ContextCompat.getDrawable(context, R.drawable.button_drawable_placeholder)
    private val defaultIcon = ContextCompat.getDrawable(context, R.drawable.button_drawable_placeholder)
    private val retryIcon = ContextCompat.getDrawable(context, R.drawable.ic_retry)
    private val loadingIcon = ContextCompat.getDrawable(context, R.drawable.progressbar_inverse)
    private val doneIcon = ContextCompat.getDrawable(context, R.drawable.loading_done)
    /**
     * Public and mutable, but a new value shows only on the next assignment of LOADING.
     */
    var loadingText: String
    private val doneText: String
    private val retryText: String
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * Read during construction, after the superclass has applied the XML text, so a return to
     * DEFAULT restores that XML label.
     */
    private val defaultText = text.toString()

    init {
        val typedArray: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.PrimaryButton, 0, 0)
        // Indices are positions within R.styleable.PrimaryButton; an unset attribute gives null,
        // which becomes an empty label.
        loadingText = typedArray.getString(1).orEmpty()
        doneText = typedArray.getString(0).orEmpty()
        retryText = typedArray.getString(2).orEmpty()
        typedArray.recycle()
    }

    var state: STATE = STATE.DEFAULT
        set(value) {
            field = value
            // Cancelled on every assignment so a rotation from an earlier LOADING does not keep
            // running after the icon is replaced.
            loadingAnimator?.cancel()
            loadingAnimator = null
            when (value) {
                STATE.RETRY -> {
                    text = retryText
                    isEnabled = true
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        startIcon,
                        null,
                        retryIcon,
                        null
                    )
                }
                STATE.LOADING -> {
                    text = loadingText
                    // Disabled while loading so the button does not respond to clicks until the
                    // state changes again.
                    isEnabled = false
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        startIcon,
                        null,
                        loadingIcon,
                        null
                    )
                    (compoundDrawablesRelative[2] as? RotateDrawable)?.let {
                        // Index 2 of compoundDrawablesRelative is the end drawable. Level goes
                        // from 0 to 10000, the full RotateDrawable range, in 700 ms, linearly and
                        // without end.
                        val rotation = ObjectAnimator.ofInt(it, "level", 0, 10000)
                        // Stored so the next state assignment can cancel it.
                        loadingAnimator = rotation
                        rotation.apply {
                            duration = 700
                            repeatCount = ObjectAnimator.INFINITE
                            interpolator = LinearInterpolator()
                            start()
                        }
                    }
                }
                STATE.DEFAULT -> {
                    text = defaultText
                    isEnabled = true
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        startIcon,
                        null,
                        defaultIcon,
                        null
                    )
                }
                STATE.LOADED -> {
                    text = doneText
                    isEnabled = false
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        startIcon,
                        null,
                        doneIcon,
                        null
                    )
                }
            }
        }
}
