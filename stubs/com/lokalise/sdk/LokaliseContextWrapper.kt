// Stand-in for com.lokalise.sdk.LokaliseContextWrapper (Lokalise Android SDK 2.x, not served): it
// wraps an Activity's base context so its resources come from the downloaded translations. With no
// translation server here, the wrapper hands out the base context's own resources.
package com.lokalise.sdk

import android.content.Context
import android.content.ContextWrapper

class LokaliseContextWrapper private constructor(base: Context) : ContextWrapper(base) {
    companion object {
        @JvmStatic
        fun wrap(context: Context): Context = LokaliseContextWrapper(context)
    }
}
