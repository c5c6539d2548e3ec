package app.platform

import android.content.Context
import android.util.TypedValue

/** Reads values of the current theme's attributes. */
object ThemeAttributes {
    /** The colour the theme gives [attr]; transparent when the theme has none. */
    @JvmStatic
    fun resolveColor(context: Context?, attr: Int): Int {
        val value = TypedValue()
        if (context == null || !context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    @JvmStatic
    fun resolveBoolean(context: Context?, attr: Int, defaultValue: Boolean): Boolean {
        val value = TypedValue()
        if (context == null || !context.theme.resolveAttribute(attr, value, true)) return defaultValue
        return value.data != 0
    }
}
