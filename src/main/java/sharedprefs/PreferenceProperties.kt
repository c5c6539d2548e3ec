/*
 * Creates SharedPreferences-backed property delegates that all read from the "instabug" file,
 * opened in private mode. Each delegate's preferences getter calls getSharedPreferences, so the
 * file is looked up when the value is accessed, not when the delegate is created. The creator
 * picks the read/write rules: the default strategy, the BidPrice percentage mapper, or plain
 * PreferenceProperty typing.
 */
package sharedprefs

import android.content.SharedPreferences
import app.device.info.AppContextHolder
import kotlin.properties.ReadWriteProperty
import android.content.Context
import app.platform.lazyWithOwner
import app.pricing.BidPrice
import app.pricing.PercentageFeaturePreferenceMapper
import sharedprefs.StrategyPreferenceProperty.PropertyAccessStrategy

object PreferenceProperties {

/**
 * If the application context is null when this is evaluated, the result is null and delegates fall
 * back to their cached or default values.
 */
private val sharedPrefsLazy: Lazy<SharedPreferences?> = lazyWithOwner {
    val appContext = AppContextHolder.getApplicationContext()

    appContext?.getSharedPreferences("instabug", Context.MODE_PRIVATE)
}

fun create(key: String, defaultValue: Any?, strategy: PropertyAccessStrategy): PreferenceProperty = createStrategyProperty(key, defaultValue, strategy)

@Suppress("UNCHECKED_CAST")
fun createPreference(key: String, defaultValue: BidPrice = BidPrice()): ReadWriteProperty<Any?, BidPrice?> = createStrategyProperty(key, defaultValue, PercentageFeaturePreferenceMapper()) as ReadWriteProperty<Any?, BidPrice?>

@Suppress("UNCHECKED_CAST")
fun <T> createSharedPreference(key: String, defaultValue: T): ReadWriteProperty<Any?, T> = object : PreferenceProperty(key, defaultValue) {
    override val preferences: SharedPreferences?
        get() = getSharedPreferences()
} as ReadWriteProperty<Any?, T>

fun <T> createFromKey(keyValue: Pair<String, T>): ReadWriteProperty<Any?, T> = createSharedPreference(keyValue.first, keyValue.second)

fun createPropertyFactory(): PreferencesPropertyFactory = object : PreferencesPropertyFactory {
    override fun create(key: String, defValue: Any?): PreferenceProperty {
        // A null or BidPrice default selects the percentage mapper; any other default uses
        // DefaultPropertyAccessStrategy. For example, ("k", null) goes to the mapper and ("k", 5)
        // goes to the default strategy.
        return if (defValue == null || defValue is BidPrice) {
            create(key, defValue, PercentageFeaturePreferenceMapper())
        } else {
            createStrategyProperty(key = key, defaultValue = defValue)
        }
    }
}

private fun createStrategyProperty(key: String, defaultValue: Any?, strategy: PropertyAccessStrategy = DefaultPropertyAccessStrategy()): PreferenceProperty = object : StrategyPreferenceProperty(key, defaultValue, strategy) {
    override val preferences: SharedPreferences?
        get() = getSharedPreferences()
}

fun getSharedPreferences(): SharedPreferences? = sharedPrefsLazy.value
}
