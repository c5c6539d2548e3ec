/*
 * Describes one adjustable recipe setting: its value type, default, allowed enum choices or
 * numeric range, and whether it is hidden, with equality and hashing based on name alone.
 */
package com.zensaro.recipe

data class RecipeDimension(
    val name: String,
    val title: String,
    val type: DimensionType,
    val defaultValue: Any,
    val enumValues: List<EnumValue>,
    val range: Range?,
    val hidden: Boolean
) {
    data class EnumValue(
        val value: String,
        val label: String,
        val longLabel: String?
    ) {
        /**
         * Falls back to the short label when longLabel is null or empty.
         */
        val displayLabel: String get() = if (longLabel.isNullOrEmpty()) label else longLabel
    }
    data class Range(
        val min: Int,
        val max: Int,
        val interval: Int,
        val rangeUI: RangeUI?
    )
    data class RangeUI(
        val title: String,
        val quantityLabels: List<String>,
    )

    /**
     * Compares by string form, so a default of 3 matches the enum value "3"; returns null when
     * none match.
     */
    fun findDefaultEnumValue() = enumValues.firstOrNull { it.value == defaultValue.toString() }

    // dimensions are identified by name alone
    override fun equals(other: Any?) = other?.javaClass == RecipeDimension::class.java && this.name == (other as RecipeDimension).name

    override fun hashCode(): Int {
        return this.name.hashCode()
    }
}
