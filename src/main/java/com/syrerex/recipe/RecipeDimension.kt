/*
 * Models one recipe dimension with its type, default value, enum options or numeric range, and
 * visibility. Equality and hashing use only the name, so same-named dimensions with different
 * settings count as equal in sets and maps.
 */
package com.syrerex.recipe

data class RecipeDimension(
    val name: String,
    val title: String,
    val type: DimensionType,
    val defaultValue: Any,
    val enumValues: List<EnumValue>,
    val range: Range?,
    val hidden: Boolean,
) {
    data class Range(
        val min: Int,
        val max: Int,
        val interval: Int,
        val rangeUI: RangeUI?,
    )


    data class EnumValue(
        val value: String,
        val label: String,
        val longLabel: String?,
    ) {
        /**
         * Uses label when longLabel is null or empty; for example, a longLabel of "" shows label.
         */
        fun getDisplayLabel(): String =
            if (longLabel.isNullOrEmpty()) label else longLabel!!
    }


    data class RangeUI(
        val title: String,
        val quantityLabels: List<String>,
    )

    // Finds the enum value whose value matches the default value
    fun findDefaultEnumValue(): EnumValue? {
        /**
         * Compares through toString, so an Int default of 2 matches value "2". Returns null when
         * no option matches.
         */
        return enumValues.find { it.value == defaultValue.toString() }
    }

    // Identity: dimensions are identified by name alone
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecipeDimension
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    companion object
}
