/*
 * Pairs each zone setting with a cook mode: DIRECT maps to GRILL, and INDIRECT maps to INDIRECT.
 */
package com.syrerex.companion.app.ui.appliances

import com.syrerex.model.CookMode

enum class ZoneConfiguration(private val cookMode: CookMode) {
    DIRECT(CookMode.GRILL), INDIRECT(CookMode.INDIRECT);

    companion object
}
