package com.syrerex.connect.util

import android.content.res.Resources
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.syrerex.connect.ui.insets.ViewPaddingState

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Runs [action] on a click, but not again for [intervalMs] after it, so a double tap does not
 * run it twice.
 */
fun View.setOnDebouncedClickListener(intervalMs: Long = 600L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < intervalMs) return@setOnClickListener
        lastClick = now
        action(view)
    }
}

/** Calls [onChanged] with the new text after every change of this text view's text. */
fun TextView.onTextChanged(onChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            onChanged(s?.toString() ?: "")
        }
    })
}

/** The number of pixels [dp] density-independent pixels take on this device. */
fun dpToPx(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * Calls [block] with every window insets this view receives and the padding the view had before
 * any insets were applied, so the block can add the insets to the original padding.
 */
fun View.doOnApplyWindowInsets(block: (View, WindowInsets, ViewPaddingState) -> Unit) {
    val initialPadding = ViewPaddingState(paddingLeft, paddingTop, paddingRight, paddingBottom, paddingStart, paddingEnd)
    setOnApplyWindowInsetsListener { view, insets ->
        block(view, insets, initialPadding)
        insets
    }
    requestApplyInsetsWhenAttached()
}

/** Asks for insets now if the view is attached, else as soon as it is. */
fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/** Pads this view by the system bars' insets, on top of its own padding. */
fun View.applySystemInsets() {
    doOnApplyWindowInsets { view, insets, padding ->
        val bars = WindowInsetsCompat.toWindowInsetsCompat(insets, view).getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(padding.left + bars.left, padding.top + bars.top, padding.right + bars.right, padding.bottom + bars.bottom)
    }
}

/** Lays the window's content out behind the status and navigation bars. */
fun View.setFullScreenLayout() {
    (context as? android.app.Activity)?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
}

/** Makes the status bar transparent, so the content laid out behind it shows through. */
fun View.setTransparentStatusBar() {
    (context as? android.app.Activity)?.window?.statusBarColor = android.graphics.Color.TRANSPARENT
}

fun View.hideStatusBar() {
    (context as? android.app.Activity)?.window?.let {
        WindowInsetsControllerCompat(it, this).hide(WindowInsetsCompat.Type.statusBars())
    }
}

fun View.hideNavigationBar() {
    (context as? android.app.Activity)?.window?.let {
        WindowInsetsControllerCompat(it, this).hide(WindowInsetsCompat.Type.navigationBars())
    }
}

/** Fades this view in from transparent. */
fun View.fadeIn(durationMs: Long = 300L) {
    alpha = 0f
    show()
    animate().alpha(1f).setDuration(durationMs).start()
}
