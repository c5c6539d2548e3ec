/*
 * Reports whether this view is in the settings' private view list, matched by id and equality; an
 * empty list gives false.
 */
package app.accessibility

import android.view.View
import app.settings.SettingsManager

fun View.isPrivateView(): Boolean {
    val writeOnlysList = SettingsManager.getInstance().privateViews
    return when {
        writeOnlysList.isEmpty() -> false
        else -> writeOnlysList.any { it?.id == this.id && it == this }
    }
}
