package com.syrerex.common.widgets.donut.drawing

import java.util.Arrays
import kotlin.math.min

@Suppress("unused")
class SortedFloatMap<E> {
    private var keys = FloatArray(0)
    private var values = arrayOfNulls<Any>(0)

    fun contains(key: Float): Boolean {
        // Arrays.binarySearch treats -0f and 0f as different keys. NaN is also the "no key"
        // result, so a stored NaN key could not be told apart.
        return Arrays.binarySearch(keys, key) >= 0
    }

    /**
     * Returns the lowest key, or `NaN` if there is no such key.
     */
    fun firstKey(): Float {
        if (size() > 0) {
            return keys[0]
        }
        return Float.NaN
    }

    operator fun get(key: Float): E? {
        val i = Arrays.binarySearch(keys, key)
        @Suppress("UNCHECKED_CAST")
        if (i >= 0) return values[i] as E?
        return null
    }

    /**
     * Returns the least key strictly greater than the given key, or `NaN` if there is no such key.
     */
    fun higherKey(key: Float): Float {
        var i = Arrays.binarySearch(keys, key)
        i = if (i >= 0) {
            // exact match
            i + 1
        } else {
            // positive insertion point
            i.inv()
        }
        // The insertion point equals size when the key is above every stored key.
        if (i >= keys.size) return Float.NaN
        return keys[i]
    }

    /**
     * Returns the greatest key strictly less than the given key, or `NaN` if there is no such key.
     */
    fun lowerKey(key: Float): Float {
        var i = Arrays.binarySearch(keys, key)
        i = if (i >= 0) {
            // exact match
            i - 1
        } else {
            // index before the insertion point
            i.inv() - 1
        }
        if (i < 0) return Float.NaN
        return keys[i]
    }

    fun put(key: Float, value: E) {
        val pos = Arrays.binarySearch(keys, key)
        if (pos < 0) {
            // Example: keys [10, 30] and put(20): binarySearch returns -2, ipos is 1, and the
            // result is [10, 20, 30].
            val ipos = pos.inv()
            val oldSize = keys.size
            val newKeys = FloatArray(oldSize + 1)
            val newValues = arrayOfNulls<Any>(oldSize + 1)
            for (i in 0..<min(oldSize, ipos)) {
                newKeys[i] = keys[i]
                newValues[i] = values[i]
            }
            newKeys[ipos] = key
            newValues[ipos] = value
            for (i in ipos + 1..<newKeys.size) {
                newKeys[i] = keys[i - 1]
                newValues[i] = values[i - 1]
            }
            keys = newKeys
            values = newValues
        } else {
            // An existing key is overwritten in place without reallocating.
            values[pos] = value
        }
    }

    fun size(): Int {
        return keys.size
    }
}
