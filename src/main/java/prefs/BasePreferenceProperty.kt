/*
 * Binds a PreferenceProperty to the SharedPreferences instance supplied at construction, which
 * getPreferences returns.
 */
package prefs

import android.content.SharedPreferences
import sharedprefs.PreferenceProperty

open class BasePreferenceProperty<T>(private val sharedPreferences: SharedPreferences, key:
        String, defaultValue: T) : PreferenceProperty<T>(key, defaultValue) {

    override fun getPreferences(): SharedPreferences {
        return sharedPreferences
    }

}
