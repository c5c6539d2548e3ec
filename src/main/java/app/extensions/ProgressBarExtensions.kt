/*
 * Tints a ProgressBar's indeterminate drawable, and does nothing when the bar has none.
 */
package app.extensions

import android.widget.ProgressBar
import androidx.core.graphics.drawable.DrawableCompat

fun ProgressBar.setIndeterminateColor(color: Int) {
    if (indeterminateDrawable == null) return

    DrawableCompat.setTint(indeterminateDrawable, color)
}
