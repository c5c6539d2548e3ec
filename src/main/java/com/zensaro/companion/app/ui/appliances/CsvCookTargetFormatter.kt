/*
 * Turns a cook target into its display label, looking up text through the context's resources on
 * every call.
 */
package com.zensaro.companion.app.ui.appliances

import android.content.Context
import com.zensaro.companion.app.ui.helpers.targetLabel
import com.zensaro.model.CookTarget

internal class CsvCookTargetFormatter(
    private val context: Context,
) {
    fun formatCookTarget(cookTarget: CookTarget): String {
        val resources = context.resources
        return cookTarget.targetLabel(resources)
    }
}
