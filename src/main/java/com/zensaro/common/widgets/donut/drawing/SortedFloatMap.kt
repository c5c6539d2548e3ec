package com.zensaro.common.widgets.donut.drawing

import java.util.Arrays

/**
 * Limitted [SortedMap]-like class which uses [Float] instead of [Object] as keys
 */
class SortedFloatMap<E> {

    /**
     * keys stays in ascending order with no duplicates, and values[i] belongs to keys[i]. Every
     * binary search depends on this.
     */
    private var keys = floatArrayOf()
    private var values = arrayOfNulls<Any>(0)

    /**
     * Returns the associated value for a given [key], if available, or null otherwise,
     * using a binary search
     */
    operator fun get(key: Float): Any? {
        // The float binarySearch orders like Float.compare, so -0f and 0f count as different keys.
        val result = Arrays.binarySearch(keys, key)
        return if (result >= 0) values[result] else null
    }

    /**
     * Returns the smallest key stored in this [SortedFloatMap] which is greater than [elementToSearch]
     *
     * @return the next higher key after [elementToSearch], or NaN if there is no such key
     * or the map is empty
     */
    fun higherKey(elementToSearch: Float): Float {
        val result = Arrays.binarySearch(keys, elementToSearch)
        // See if search found elementToSearch, in which case return the next element stored;
        // otherwise use the insertion point
        val nextPosition = if (result >= 0) result + 1 else result.inv()
        return if (nextPosition >= keys.size) Float.NaN else keys[nextPosition]
    }

    /**
     * Returns the key stored in this [SortedFloatMap] for the element before [elementToSearch],
     * or before the best match for [elementToSearch], were [elementToSearch] not found in this [SortedFloatMap]
     *
     * If [elementToSearch] is smaller than any element stored in this [SortedFloatMap], then NaN will be returned
     * *always*, even if [elementToSearch] is a stored key in this [SortedFloatMap]
     *
     * @return NaN if [elementToSearch] is less than any key stored in this [SortedFloatMap] or this [SortedFloatMap]
     * is empty, otherwise return the key one lower than the key specified as [elementToSearch]
     */
    fun lowerKey(elementToSearch: Float): Float {
        val result = Arrays.binarySearch(keys, elementToSearch)
        // See if search found elementToSearch, in which case return the previous element stored;
        // otherwise use the position before the insertion point
        val nextPosition = if (result >= 0) result - 1 else result.inv() - 1
        return if (nextPosition < 0) Float.NaN else keys[nextPosition]
    }

    /**
     * An existing key has its value replaced. A new key copies both arrays once, so each insert
     * costs O(n).
     */
    fun put(key: Float, value: Any?) {
        val result = Arrays.binarySearch(keys, key)
        if (result < 0) {
            // Item not found; result is -(insertion position) - 1
            val insertAt = result.inv()
            // So allocate arrays of size + 1, copy the entries before the insertion point,
            // place the new entry, then copy the remaining entries one position further on
            val oldSize = keys.size
            val newSize = keys.size + 1
            val newKeys = FloatArray(newSize)
            val newValues = arrayOfNulls<Any>(newSize)

            // Copy everything before the calculated insertion point
            for (i in 0 until insertAt) {
                if (i >= oldSize) break
                newKeys[i] = keys[i]
                newValues[i] = values[i]
            }
            newKeys[insertAt] = key
            newValues[insertAt] = value
            // Entries at and after the insertion point shift up by one slot.
            for (i in insertAt + 1 until newSize) {
                newKeys[i] = keys[i - 1]
                newValues[i] = values[i - 1]
            }

            // Save references
            keys = newKeys
            // Both arrays are swapped in together, so indices stay paired.
            values = newValues
        } else {
            // Item at specified position found--find the index position and set the associated value
            values[result] = value
        }
    }

    fun containsKey(key: Float): Boolean {
        return Arrays.binarySearch(keys, key) >= 0
    }

    /**
     * Returns the first element in this sorted key array, or NaN if the key array is empty
     */
    fun firstKey(): Float {
        return if (size() > 0) keys[0] else Float.NaN
    }

    fun size(): Int {
        return keys.size
    }
}
