/*
 * Stores a mass in decagrams and derives kilograms, pounds and a clamped unsigned short from it.
 * Instances compare and order by the decagram value alone. The companion converts between the
 * three Weight units, with each target unit handled by its own function.
 */
package com.syrerex.model

import kotlin.math.floor
import kotlin.math.roundToInt

data class UnitMass(
    val decaGrams: Double,
) : Comparable<UnitMass> {
    /**
     * Floors the value, then clamps it to the UShort range: 12.7 gives 12, -3.2 gives 0 and 70000
     * gives 65535. A NaN makes roundToInt throw.
     */
    val shortDecaGrams: UShort = floor(decaGrams).roundToInt().coerceIn(0, 65535).toUShort()

    enum class Weight {
        DECA_GRAMS,
        KILO_GRAMS,
        POUND,
    }

    /**
     * For example, 250 dag times 0.01 gives 2.5 kg.
     */
    val kiloGrams
        get() = convert(decaGrams, Weight.DECA_GRAMS, Weight.KILO_GRAMS)

    /**
     * For example, 250 dag times 0.0220462 gives 5.51155 lb.
     */
    val pounds
        get() = convert(decaGrams, Weight.DECA_GRAMS, Weight.POUND)

    override fun compareTo(other: UnitMass): Int = decaGrams.compareTo(other.decaGrams)

    /**
     * Pounds and kilograms print as raw doubles, while decagrams print as the clamped whole
     * number.
     */
    fun toDisplayString() = "($pounds lb/$kiloGrams kg/$shortDecaGrams dag)"

    companion object {
        /**
         * Dispatches on the target unit, and each target function then switches on the source
         * unit.
         */
        private fun convert(
            unitMass: Double,
            fromUnit: Weight,
            toUnit: Weight,
        ): Double =
            when (toUnit) {
                Weight.DECA_GRAMS -> decaGramsFrom(unitMass, fromUnit)
                Weight.KILO_GRAMS -> kiloGramsFrom(unitMass, fromUnit)
                Weight.POUND -> poundsFrom(unitMass, fromUnit)
            }

        /**
         * Public, so callers can turn pounds or kilograms into decagrams; for example, 2 lb gives
         * 90.7184 dag.
         */
        fun decaGramsFrom(
            unitMass: Double,
            fromUnit: Weight,
        ): Double =
            when (fromUnit) {
                Weight.DECA_GRAMS -> unitMass
                Weight.KILO_GRAMS -> unitMass * 100
                Weight.POUND -> unitMass * 45.3592
            }

        private fun kiloGramsFrom(
            unitMass: Double,
            fromUnit: Weight,
        ): Double =
            when (fromUnit) {
                Weight.DECA_GRAMS -> unitMass * 0.01
                Weight.KILO_GRAMS -> unitMass
                Weight.POUND -> unitMass * 0.453592
            }

        private fun poundsFrom(
            unitMass: Double,
            fromUnit: Weight,
        ): Double =
            when (fromUnit) {
                Weight.DECA_GRAMS -> unitMass * 0.0220462
                Weight.KILO_GRAMS -> unitMass * 2.20462
                Weight.POUND -> unitMass
            }
    }
}
