/*
 * Backs a delegated property with one SharedPreferences entry and an in-memory copy, so the store
 * is read at most once until a value is set. getValue loads lazily under the instance lock, while
 * setValue updates the copy under that lock and then writes outside it. Reading and writing each
 * choose a typed call from the runtime type of the default or of the new value, and subclasses
 * supply the preferences and may override those steps.
 */
package sharedprefs

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class PreferenceProperty(key: String, defValue: Any?) : ReadWriteProperty<Any?, Any?> {

    private val prefKey: String
    private val defaultValue: Any?
    @Volatile
    private var cachedValue: Any?
    @Volatile
    private var needsLoad = true

    init {
        prefKey = key
        defaultValue = defValue
        cachedValue = defValue
    }

    abstract val preferences: SharedPreferences?

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        synchronized(this) {
            if (needsLoad) {
                needsLoad = false

                val actual: Any? = preferences?.let { readFromPreferences(it) }
                // A null read keeps the old cache, which starts as the default; if that is null
                // too, null is returned and the cache stays null.
                cachedValue = actual ?: cachedValue ?: return null

                return cachedValue
            } else {
                return cachedValue
            }
        }
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        synchronized(this) {
            // Marking the value as loaded stops a later get from replacing the value just set with
            // a fresh read.
            needsLoad = false
            cachedValue = value
        }
        writeToPreferences(value)
    }

    open fun reset() {
        cachedValue = defaultValue
        clearPreference()
    }

    protected fun clearPreference() {
        preferences?.edit()?.remove(prefKey)?.apply()
    }

    protected open fun readFromPreferences(preferences: SharedPreferences): Any? {
        // The default's runtime type picks the getter, so a null or unsupported default makes the
        // first load throw when preferences exist.
        return when (defaultValue) {
            is String -> preferences.getString(prefKey, defaultValue)
            is Float -> preferences.getFloat(prefKey, defaultValue)
            is Int -> preferences.getInt(prefKey, defaultValue)
            is Long -> preferences.getLong(prefKey, defaultValue)
            is Boolean -> preferences.getBoolean(prefKey, defaultValue)
            is Set<*> -> preferences.getStringSet(prefKey, defaultValue as Set<String>)
            else -> throw UnsupportedOperationException("can't persist non-primitive type")
        }
    }

    protected fun getDefault(): Any? {
        return defaultValue
    }

    protected fun getKey(): String  {
        return prefKey
    }

    protected fun writeToPreferences(value: Any?) {
        preferences?.edit()?.let { putValue(it, value).apply() }
    }

    protected open fun putValue(editor: Editor, value: Any?): Editor {
        // Values of any other type, including null, add nothing to the editor, so the stored entry
        // is left unchanged.
        when (value) {
            is String -> editor.putString(prefKey, value)
            is Float -> editor.putFloat(prefKey, value)
            is Int -> editor.putInt(prefKey, value)
            is Long -> editor.putLong(prefKey, value)
            is Boolean -> editor.putBoolean(prefKey, value)
            is Set<*> -> editor.putStringSet(prefKey, value as Set<String>)
        }
        return editor
    }
}
