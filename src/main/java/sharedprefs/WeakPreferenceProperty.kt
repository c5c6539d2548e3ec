/*
 * Holds a preference-backed delegated property behind a weak reference, and reads it through a
 * PropertyAccessStrategy with a null default whenever the cached object has been collected.
 * getValue and setValue share the instance lock and the needsLoad flag, and setValue writes to
 * preferences after leaving the lock.
 */
package sharedprefs

import android.content.SharedPreferences
import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal abstract class WeakPreferenceProperty(
    private val key: String,
    propertyAccessStrategy: StrategyPreferenceProperty.PropertyAccessStrategy
) : ReadWriteProperty<Any?, Any?> {
    private val strategy: StrategyPreferenceProperty.PropertyAccessStrategy = propertyAccessStrategy

    @Volatile
    private var needsLoad = false
    @Volatile
    private var cachedRef: WeakReference<Any?>? = null

    abstract val preferences: SharedPreferences?

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        synchronized(this) {
            // Once a read or a set has yielded null, later gets return null without reading the
            // store until a non-null value is set.
            if (needsLoad) return null

            cachedRef?.get()?.let { return it }

            val actual = preferences?.let { strategy.read(it, key, null) }
            if (actual == null) {
                needsLoad = true
            }

            cachedRef = WeakReference(actual)

            return actual
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        synchronized(this) {
            cachedRef = WeakReference(value)
            needsLoad = value == null
        }

        writeToPreferences(value)
    }

    protected fun writeToPreferences(value: Any?) {
        preferences?.edit()?.let { strategy.write(it, key, value).apply() }
    }
}
