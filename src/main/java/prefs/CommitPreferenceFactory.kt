/*
 * Factory whose create returns CommitPreferenceProperty instances, all sharing the one
 * SharedPreferences passed to this factory.
 */
package prefs

import android.content.SharedPreferences
import sharedprefs.PreferenceProperty

class CommitPreferenceFactory(private val sharedPreferences: SharedPreferences) : PreferencePropertyFactory {

    override fun <T> create(key: String, defaultValue: T): PreferenceProperty<T> {
        return CommitPreferenceProperty(sharedPreferences, key, defaultValue)
    }

}
