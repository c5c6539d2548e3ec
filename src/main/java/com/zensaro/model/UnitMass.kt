/*
 * Holds a mass as decagrams and works out kilograms and pounds each time they are read, using a
 * conversion dispatcher in the companion object. convertBetween picks a function for the target
 * unit, and that function scales the value by a fixed factor for the source unit. Ordering,
 * equality and hashing use only the decagram value, so masses in other units must be converted
 * before they are compared.
 */
package com.zensaro.model

class UnitMass(val decaGrams: Double) : Comparable<UnitMass> {
    enum class Weight {
        DECA_GRAMS,
        KILO_GRAMS,
        POUND
    }

    companion object {

        /**
         * Picks a function by target unit, and that function then picks a factor by source unit;
         * for example, 250 decagrams to kilograms gives 250 * 0.01 = 2.5.
         */
        private fun convertBetween(
            unitMass: Double,
            fromUnit: Weight,
            toUnit: Weight,
        ): Double {
            return when (toUnit) {
                Weight.DECA_GRAMS -> toDecaGrams(unitMass, fromUnit)
                Weight.KILO_GRAMS -> toKiloGrams(unitMass, fromUnit)
                Weight.POUND -> toPounds(unitMass, fromUnit)
            }
        }

        /**
         * Unlike the other two converters, this one is public, so callers can turn a kilogram or
         * pound amount into the constructor's unit; for example, 2 pounds gives 2 * 45.3592 =
         * 90.7184.
         */
        fun toDecaGrams(
            unitMass: Double,
            fromUnit: Weight,
        ): Double {
            return when (fromUnit) {
                Weight.DECA_GRAMS -> unitMass
                Weight.KILO_GRAMS -> unitMass * 100.0
                Weight.POUND -> unitMass * 45.3592
            }
        }

        private fun toKiloGrams(
            unitMass: Double,
            fromUnit: Weight,
        ): Double {
            return when (fromUnit) {
                Weight.DECA_GRAMS -> unitMass * 0.01
                Weight.KILO_GRAMS -> unitMass
                Weight.POUND -> unitMass * 0.453592
            }
        }

        private fun toPounds(
            unitMass: Double,
            fromUnit: Weight,
        ): Double {
            return when (fromUnit) {
                Weight.DECA_GRAMS -> unitMass * 0.0220462
                Weight.KILO_GRAMS -> unitMass * 2.20462
                Weight.POUND -> unitMass
            }
        }
    }

    /**
     * Computed again on every read, since only decaGrams is stored.
     */
    val kiloGrams: Double
        get() = convertBetween(decaGrams, Weight.DECA_GRAMS, Weight.KILO_GRAMS)

    val pounds: Double
        get() = convertBetween(decaGrams, Weight.DECA_GRAMS, Weight.POUND)

    override fun compareTo(other: UnitMass): Int {
        return decaGrams.compareTo(other.decaGrams)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnitMass) return false

        // Goes through compareTo so that equality matches the ordering defined above.
        return decaGrams.compareTo(other.decaGrams) == 0
    }

    override fun hashCode(): Int {
        return decaGrams.hashCode()
    }

    override fun toString(): String {
        return "UnitMass(decaGrams=$decaGrams)"
    }
}
