/*
 * Factory whose create returns BasePreferenceProperty instances, keeping the base class's setValue
 * and reset behaviour over one SharedPreferences.
 */
package prefs

import android.content.SharedPreferences
import sharedprefs.PreferenceProperty

class PreferenceFactory(private val sharedPreferences: SharedPreferences) : PreferencePropertyFactory {

    override fun <T> create(key: String, defaultValue: T): PreferenceProperty<T> {
        return BasePreferenceProperty(sharedPreferences, key, defaultValue)
    }

}
