/*
 * Variant of BasePreferenceProperty whose setValue calls writeToPreferences directly and whose
 * reset calls clearPreference, both taking effect on the given SharedPreferences.
 */
package prefs

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class CommitPreferenceProperty<T>(sharedPreferences: SharedPreferences, key: String, defaultValue: T) : BasePreferenceProperty<T>(sharedPreferences, key, defaultValue) {

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writeToPreferences(value)
    }

    override fun reset() {
        clearPreference()
    }

}
