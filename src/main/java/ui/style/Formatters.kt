package ui.style

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.View
import androidx.core.view.ViewCompat

object DateFormatter {
    /** "3 days ago" style text for [date] (epoch milliseconds), or an empty text for none. */
    @JvmStatic
    fun formatDate(context: Context?, date: Long): String =
        if (date <= 0) "" else DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}

object TextFormatter {
    /** A count as shown on a row: 1200 as "1.2K", one million and more as "1.2M". */
    @JvmStatic
    fun formatNumber(number: String): String {
        val value = number.toLongOrNull() ?: return number
        return when {
            value >= 1_000_000 -> "%.1fM".format(value / 1_000_000.0).replace(".0M", "M")
            value >= 1_000 -> "%.1fK".format(value / 1_000.0).replace(".0K", "K")
            else -> value.toString()
        }
    }
}

object ViewUtils {
    /** Tints the view's background with [color]. */
    @JvmStatic
    fun applyColor(view: View?, color: Int) {
        view?.let { ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(color)) }
    }
}
