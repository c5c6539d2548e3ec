/*
 * Maps a value's runtime type to the matching typed getter or putter of SharedPreferences. When
 * reading, the type of the default decides which getter is used, so the default must have the same
 * type as the stored value. A default of any other type, including null, returns the raw stored
 * value if the key exists.
 */
package sharedprefs

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor

/** Reads and writes a preference by the type of its value: text, numbers, flags or text sets. */
class DefaultPropertyAccessStrategy : StrategyPreferenceProperty.PropertyAccessStrategy {

    /**
     * A Set default is assumed to hold only strings, because the cast to Set<String> is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun read(preferences: SharedPreferences, key: String, defaultValue: Any?): Any? = when (defaultValue) {
        is String -> preferences.getString(key, defaultValue)
        is Float -> preferences.getFloat(key, defaultValue)
        is Int -> preferences.getInt(key, defaultValue)
        is Long -> preferences.getLong(key, defaultValue)
        is Boolean -> preferences.getBoolean(key, defaultValue)
        is Set<*> -> preferences.getStringSet(key, defaultValue as Set<String>)
        else -> if (preferences.contains(key)) preferences.all[key] else defaultValue
    }

    @Suppress("UNCHECKED_CAST")
    override fun write(editor: Editor, key: String, value: Any?): Editor = when (value) {
        is String -> editor.putString(key, value)
        is Float -> editor.putFloat(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Set<*> -> editor.putStringSet(key, value as Set<String>)
        // A null value removes the key, while a value of an unsupported type leaves the editor
        // unchanged and nothing is written.
        null -> editor.remove(key)
        else -> editor
    }
}
