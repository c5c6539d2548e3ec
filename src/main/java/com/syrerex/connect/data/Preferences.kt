package com.syrerex.connect.data

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings store: the user's choices and what the app has already shown them.
 */
class Preferences(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("galaxy_preferences", Context.MODE_PRIVATE)
}

/** Stores [value] under [key] at once, without waiting for the write to disk. */
fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}
