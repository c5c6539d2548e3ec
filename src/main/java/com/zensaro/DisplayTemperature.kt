/*
 * Defines a fixed set of display temperatures, each named after its Fahrenheit value, and converts
 * each to an integer in the requested unit. getValue chooses between two private lookup tables.
 * One table returns the Fahrenheit number from the constant name, and the other returns a rounded
 * Celsius number. Both tables are exhaustive whens, so adding a constant will not compile until
 * each table gets a branch.
 */
package com.zensaro

import com.zensaro.model.TemperatureUnit

interface DisplayTemperature {

    /**
     * Constants are declared in ascending Fahrenheit order, so ordinal order matches temperature
     * order.
     */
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
        ;

        /**
         * Celsius values are rounded to convenient steps, not exact conversions. For example,
         * 350°F is about 176.7°C but maps to 180, and 10°F is about −12.2°C but maps to −10.
         */
        private val celsiusValue: Int
            get() = when (this) {
                F_10 -> -10
                F_32 -> 0
                F_050 -> 10
                F_060 -> 15
                F_070 -> 20
                // Several Fahrenheit steps share one Celsius value, such as 75 and 80 both giving
                // 25, so a Celsius value cannot be mapped back to a single constant.
                F_075, F_080 -> 25
                F_085 -> 30
                F_100 -> 40
                F_120 -> 50
                F_130, F_135 -> 55
                F_140 -> 60
                F_145 -> 65
                F_160 -> 70
                F_165 -> 75
                F_175, F_180 -> 80
                F_200 -> 95
                F_212 -> 100
                F_220 -> 105
                F_225, F_230 -> 110
                F_250 -> 120
                F_270 -> 130
                F_275 -> 135
                F_300 -> 150
                F_320, F_325 -> 160
                F_350 -> 180
                F_370, F_375 -> 190
                F_400 -> 200
                F_410 -> 210
                F_450 -> 230
                F_495, F_500 -> 260
                F_545 -> 285
                F_550 -> 290
                F_570 -> 300
                F_600 -> 315
                F_650 -> 345
            }

        /**
         * Each branch returns the number from the constant name; for example, F_050 gives 50.
         */
        private val fahrenheitValue: Int
            get() = when (this) {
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
            }

        /**
         * For example, F_212 gives 100 for CELSIUS and 212 for FAHRENHEIT; there is no else
         * branch, so a new TemperatureUnit would also need a case here.
         */
        fun getValue(unit: TemperatureUnit): Int = when (unit) {
            TemperatureUnit.CELSIUS -> celsiusValue
            TemperatureUnit.FAHRENHEIT -> fahrenheitValue
        }
    }

    /**
     * The empty companion object gives extension functions a receiver, so they can be called as
     * DisplayTemperature.name; it declares no members itself.
     */
    companion object
}
