/*
 * View helpers that pick a background colour by theme and that pad a view by the insets of the
 * system bars, display cutout and keyboard, on top of its own padding.
 */
package ui.style

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.device.info.ColorTheme
import app.screenshot.state.ErrorReporter
import com.instabug.featuresrequest.R

/**
 * Adds each enabled side's inset to the saved base padding: for example, a base top of 16 plus a
 * status bar inset of 24 gives 40. Returning CONSUMED means child views see the insets as already
 * used.
 */
private fun applyWindowInsetsPadding(left: Int, applyLeft: Boolean, top: Int, applyTop: Boolean, right: Int, applyRight: Boolean, bottom: Int, applyBottom: Boolean, view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    val insets =
        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime())
    view.setPadding(
        left + if (applyLeft) insets.left.coerceAtLeast(0) else 0,
        top + if (applyTop) insets.top.coerceAtLeast(0) else 0,
        right + if (applyRight) insets.right.coerceAtLeast(0) else 0,
        bottom + if (applyBottom) insets.bottom.coerceAtLeast(0) else 0,
    )
    return WindowInsetsCompat.CONSUMED
}

fun View.applyThemeBackground(theme: ColorTheme?) {
    // Any other theme, including null, gets the dark resource colour.
    if (theme == ColorTheme.InstabugColorThemeLight) {
        setBackgroundColor(ErrorReporter.getLightToolbarColor())
    } else {
        setBackgroundColor(ContextCompat.getColor(context, R.color.ib_fr_toolbar_dark_color))
    }
}

/**
 * The base padding is read once here, so each later inset dispatch replaces the inset part instead
 * of stacking on top of it.
 */
fun View.applyInsetsPadding(applyLeft: Boolean, applyTop: Boolean, applyRight: Boolean, applyBottom: Boolean) {
    // Padding as it was before any insets were applied
    val initialLeft = paddingLeft
    val initialTop = paddingTop
    val initialRight = paddingRight
    val initialBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(
        this
    ) { view, windowInsets ->
        applyWindowInsetsPadding(
            initialLeft, applyLeft, initialTop, applyTop, initialRight, applyRight, initialBottom, applyBottom, view, windowInsets
        )
    }
}
