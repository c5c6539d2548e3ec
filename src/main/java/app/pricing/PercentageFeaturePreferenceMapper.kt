/*
 * Lets preference properties store a BidPrice as a JSON string and parse it back on read.
 */
package app.pricing

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import sharedprefs.StrategyPreferenceProperty.PropertyAccessStrategy

internal class PercentageFeaturePreferenceMapper : PropertyAccessStrategy {

    override fun read(preferences: SharedPreferences, key: String, defaultValue: Any?): Any? =
        preferences.readFeature(key, defaultValue as BidPrice?)

    override fun write(editor: Editor, key: String, value: Any?): Editor =
        editor.writeFeature(key, value as BidPrice?)

    /**
     * A missing string gives defaultValue, and a present one is parsed into a fresh BidPrice.
     */
    fun SharedPreferences.readFeature(key: String, defaultValue: BidPrice?): BidPrice? =
        getString(key, null)?.let {
            BidPrice().apply {
                parse(it)
            }
        }
            ?: defaultValue

    /**
     * A null value stores null, which SharedPreferences treats as removing the key.
     */
    fun Editor.writeFeature(key: String, value: BidPrice?): Editor = apply { putString(key, value?.toJson()) }
}
