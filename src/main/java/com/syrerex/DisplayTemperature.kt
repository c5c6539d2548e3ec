/*
 * Defines a fixed set of display temperatures, each named by its Fahrenheit value and paired with
 * a hand-set Celsius value, so a caller picks one entry and reads it in either unit. valueIn
 * returns the plain integer for a unit, while toTemperature hands that same integer and unit to
 * Temperature.fromUnit. The outer interface has no members of its own besides the enum and an
 * empty companion object.
 */
package com.syrerex

import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

interface DisplayTemperature {

    enum class Value {
        F_10,
        F_32,
        F_050,
        F_060,
        F_070,
        F_075,
        F_080,
        F_085,
        F_100,
        F_120,
        F_130,
        F_135,
        F_140,
        F_145,
        F_160,
        F_165,
        F_175,
        F_180,
        F_200,
        F_212,
        F_220,
        F_225,
        F_230,
        F_250,
        F_270,
        F_275,
        F_300,
        F_320,
        F_325,
        F_350,
        F_370,
        F_375,
        F_400,
        F_410,
        F_450,
        F_495,
        F_500,
        F_545,
        F_550,
        F_570,
        F_600,
        F_650,
        F_790,
        /**
         * Entries are declared in ascending Fahrenheit order and their Celsius values never
         * decrease, so ordinal order matches temperature order in both units.
         */
        ;

        /**
         * Celsius values are not unique: F_075 and F_080 both give 25, as do F_320 and F_325 at
         * 160, so a Celsius value cannot be mapped back to a single entry.
         */
        private val celsiusValue get() = when (this) {
            F_10 -> -10
            F_32 -> 0
            F_050 -> 10
            F_060 -> 15
            F_070 -> 20
            F_075 -> 25
            F_080 -> 25
            F_085 -> 30
            F_100 -> 40
            F_120 -> 50
            F_130 -> 55
            F_135 -> 55
            F_140 -> 60
            F_145 -> 65
            F_160 -> 70
            F_165 -> 75
            F_175 -> 80
            F_180 -> 80
            F_200 -> 95
            F_212 -> 100
            F_220 -> 105
            F_225 -> 110
            F_230 -> 110
            F_250 -> 120
            F_270 -> 130
            F_275 -> 135
            F_300 -> 150
            F_320 -> 160
            F_325 -> 160
            F_350 -> 175
            F_370 -> 190
            F_375 -> 190
            F_400 -> 200
            F_410 -> 210
            F_450 -> 230
            F_495 -> 255
            F_500 -> 260
            F_545 -> 285
            F_550 -> 290
            F_570 -> 300
            F_600 -> 315
            F_650 -> 345
            F_790 -> 421
        }

        /**
         * The Fahrenheit value always equals the number in the entry's name, e.g. F_050 gives 50.
         */
        private val fahrenheitValue get() = when (this) {
            F_10 -> 10
            F_32 -> 32
            F_050 -> 50
            F_060 -> 60
            F_070 -> 70
            F_075 -> 75
            F_080 -> 80
            F_085 -> 85
            F_100 -> 100
            F_120 -> 120
            F_130 -> 130
            F_135 -> 135
            F_140 -> 140
            F_145 -> 145
            F_160 -> 160
            F_165 -> 165
            F_175 -> 175
            F_180 -> 180
            F_200 -> 200
            F_212 -> 212
            F_220 -> 220
            F_225 -> 225
            F_230 -> 230
            F_250 -> 250
            F_270 -> 270
            F_275 -> 275
            F_300 -> 300
            F_320 -> 320
            F_325 -> 325
            F_350 -> 350
            F_370 -> 370
            F_375 -> 375
            F_400 -> 400
            F_410 -> 410
            F_450 -> 450
            F_495 -> 495
            F_500 -> 500
            F_545 -> 545
            F_550 -> 550
            F_570 -> 570
            F_600 -> 600
            F_650 -> 650
            F_790 -> 790
        }

        fun valueIn(unit: TemperatureUnit) = when (unit) {
            TemperatureUnit.CELSIUS -> celsiusValue
            TemperatureUnit.FAHRENHEIT -> fahrenheitValue
        }

        /**
         * For F_350 this passes 175 with CELSIUS, or 350 with FAHRENHEIT.
         */
        fun toTemperature(unit: TemperatureUnit) = when (unit) {
            TemperatureUnit.CELSIUS -> Temperature.fromUnit(celsiusValue, unit)
            TemperatureUnit.FAHRENHEIT -> Temperature.fromUnit(fahrenheitValue, unit)
        }
    }

    /**
     * Empty, but present so that extensions on DisplayTemperature.Companion can be declared.
     */
    companion object
}
