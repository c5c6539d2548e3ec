/*
 * Packs a set of recipe dimension selections into one unsigned number and unpacks it back. Both
 * directions sort the dimensions by name and drop system_platform, so the digits only line up when
 * encode and decode get the same dimension list. Each dimension's cardinality is the radix of its
 * digit, selectedIndex turns a value into a digit, and valueAt turns a digit back into a value.
 */
package com.syrerex.recipe

object AlgorithmicPlanId {

    /**
     * Values that match nothing fall back to index 0, so they encode the same as the first value.
     */
    private fun selectedIndex(dimension: RecipeDimension, selection: Any?): Int {
        return when (dimension.type) {
            DimensionType.ENUM -> {
                if (selection.toString().isEmpty()) {
                    0
                } else {
                    // Enum values are ranked by their value, the same order valueAt uses; for
                    // example, values b, a, c with selection c give index 2.
                    dimension.enumValues.sortedBy { it.value }.indexOfFirst { v -> v.value == selection }
                        .let { index -> if (index != -1) index else 0 }
                }
            }

            // false is digit 0 and true is digit 1, the inverse of valueAt.
            DimensionType.BOOLEAN -> (selection as Boolean).let { if (it) 1 else 0 }
            DimensionType.RANGE -> {
                // A dimension without a range counts as a single value, so its digit is always 0.
                dimension.range?.let { range ->
                    (range.min..range.max step range.interval)
                        .indexOfFirst { selection is Int && it == selection }
                        .let { index -> if (index != -1) index else 0 }
                } ?: 0
            }

            else -> 0
        }
    }

    private fun cardinality(dimension: RecipeDimension): Int {
        return when (dimension.type) {
            DimensionType.ENUM -> dimension.enumValues.size
            DimensionType.BOOLEAN -> 2
            DimensionType.RANGE -> {
                // Counts the steps in the range, both ends included; for example, min 0, max 10
                // and interval 5 give 10/5+1 = 3.
                dimension.range?.let { (it.max - it.min) / it.interval + 1 } ?: 1
            }

            else -> 1
        }
    }

    private fun valueAt(dimension: RecipeDimension, i: Int): Any? {
        return when (dimension.type) {
            DimensionType.ENUM -> {
                dimension.enumValues.sortedBy { it.value }[i].value
            }

            DimensionType.BOOLEAN -> i == 1
            DimensionType.RANGE -> {
                // Inverse of the range digit: index 2 with min 0 and interval 5 gives 10.
                dimension.range?.let { range -> range.min + i * range.interval }
            }

            else -> 0
        }
    }

    // Mixed-radix number: one digit per dimension, the first dimension (by name) is the most significant.
    fun encode(dimensions: List<RecipeDimension>, selectedDimensions: Map<String, Any?>?): UInt {
        // Worked example: dimension a is a boolean set to true and dimension b is a range 0..10
        // step 5 set to 10, so the value is (0*2+1)*3+2 = 5.
        var value = 0
        dimensions
            .sortedBy { it.name }
            .filter { it.name != "system_platform" }
            .forEach { dimension ->
                value *= cardinality(dimension)
                value += selectedIndex(
                    dimension,
                    selectedDimensions?.get(dimension.name) ?: dimension.defaultValue
                )
            }
        return value.toUInt()
    }

    // Digits are taken least significant first, so the dimensions are walked in reverse order.
    fun decode(dimensions: List<RecipeDimension>, algorithmicPlanId: Int): Map<String, Any> {
        var decoded = algorithmicPlanId
        val map = mutableMapOf<String, Any>()
        dimensions
            .sortedBy { it.name }
            .filter { it.name != "system_platform" }
            .reversed()
            .forEach { dimension ->
                val cardinality = cardinality(dimension)
                // Decoding 5 from the encode example: b gets 5%3 = 2, which leaves 1, and a gets
                // 1%2 = 1, meaning true.
                val index = decoded % cardinality
                decoded /= cardinality
                (0..cardinality).contains(index)
                // A dimension whose valueAt gives null, such as a range dimension without a range,
                // is left out of the map.
                valueAt(dimension, index)?.let { map[dimension.name] = it }
            }
        return map.toMap()
    }
}
