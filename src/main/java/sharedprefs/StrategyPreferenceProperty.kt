/*
 * Routes PreferenceProperty's read and put steps through a supplied PropertyAccessStrategy, which
 * gets the key and the default or new value along with the preferences or editor, so the strategy
 * decides how each type is read and written.
 */
package sharedprefs

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor

abstract class StrategyPreferenceProperty(
    key: String,
    defaultValue: Any?,
    propertyAccessStrategy: PropertyAccessStrategy,
) : PreferenceProperty(key, defaultValue) {

    private val strategy: PropertyAccessStrategy = propertyAccessStrategy

    override fun readFromPreferences(preferences: SharedPreferences): Any? = strategy.read(preferences, getKey(), getDefault())

    override fun putValue(editor: Editor, value: Any?): Editor = strategy.write(editor, getKey(), value)

    interface PropertyAccessStrategy {
        fun read(preferences: SharedPreferences, key: String, defaultValue: Any?): Any?
        fun write(editor: Editor, key: String, value: Any?): Editor
    }
}
