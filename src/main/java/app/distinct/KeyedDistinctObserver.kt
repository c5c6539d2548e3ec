/*
 * Passes a value on only when its key differs from the key of the last value it emitted.
 */
package app.distinct

import core.extension.BaseFeature
import core.extension.FeatureObserver

class KeyedDistinctObserver(source: BaseFeature, private val key: (Any?) -> Any?) : FeatureObserver(source) {
    private var lastValue: Any? = null

    override fun onNext(value: Any?) {
        val currentKey = key(value)
        // lastValue starts as null, so a first value whose key is null is dropped, and a null
        // value is never emitted because takeIf on it yields null.
        val isDistinct = lastValue != currentKey
        value.takeIf { isDistinct }?.also {
            lastValue = currentKey
            emit(it)
        }
    }
}
