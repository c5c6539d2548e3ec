/*
 * Checks the temperature model: the default unit picked from the phone's network country,
 * conversion and display of Temperature values, mapping between model and appliance unit codes,
 * intensity scaling, and the equality and ordering of cook targets. The country comes from
 * Robolectric's TelephonyManager shadow. Each lookup sets the shadow and then builds a new country
 * repository and unit helper.
 */
package com.syrerex.model

import android.app.Application
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.syrerex.ApplianceController
import com.syrerex.DisplayTemperature
import com.syrerex.locale.DefaultCountryIsoRepository_Factory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Temperature units (default by country, conversion, display) and probe values in the model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemperatureUnitsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Sets the shadow's network country before building the repository, so the new helper reads
     * the value just set.
     */
    private fun defaultUnitWithNetworkCountry(iso: String): TemperatureUnit {
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso(iso)
        val countryIsoRepository = DefaultCountryIsoRepository_Factory.newInstance(context)
        return TemperatureUnitHelper_Factory.newInstance(countryIsoRepository).defaultUnit()
    }

    @Test
    fun defaultUnitFollowsTheNetworkCountry() {
        assertEquals(TemperatureUnit.FAHRENHEIT, defaultUnitWithNetworkCountry("us"))
        assertEquals(TemperatureUnit.CELSIUS, defaultUnitWithNetworkCountry("de"))
        // No network country: the repository falls back to "US"
        assertEquals(TemperatureUnit.FAHRENHEIT, defaultUnitWithNetworkCountry(""))
    }

    @Test
    fun temperaturesConvertRoundAndDisplayPerUnit() {
        // 72 °F is (72 − 32) × 5 / 9 = 22.222… °C, held as 22222 milliCelsius.
        val roomTemperature = Temperature.fromUnit(72, TemperatureUnit.FAHRENHEIT)

        assertEquals(22222, roomTemperature.milliCelsius)
        assertEquals("72", roomTemperature.toDisplayString(TemperatureUnit.FAHRENHEIT))
        // With the tenths digit shown, 22222 milliCelsius prints as "22.2".
        assertEquals("22.2", roomTemperature.toDisplayString(TemperatureUnit.CELSIUS, displayTenthsDigit = true))
        assertEquals("72.0°F", roomTemperature.toFahrenheitString())
        // 22.2 °C rounded to a step of 5 gives 20.
        assertEquals(20, Temperature.roundToStep(roomTemperature, TemperatureUnit.CELSIUS, 5))
        // 212 °F is 100 °C, which is 100_000 milliCelsius.
        assertEquals(Temperature(100_000), Temperature.fromFahrenheit(212))
        // 1800 deciCelsius and 180_000 milliCelsius both name 180 °C.
        assertEquals(Temperature.fromDeciCelsius(1800), Temperature.fromMilliCelsius(180_000))
        // Both sides go through fromUnit with Celsius, so the display value converts to exactly
        // 175 °C.
        assertEquals(Temperature.fromUnit(175, TemperatureUnit.CELSIUS), DisplayTemperature.Value.F_350.toTemperature(TemperatureUnit.CELSIUS))
    }

    @Test
    fun unitCodesMatchTheApplianceUnits() {
        assertEquals(ApplianceController.TemperatureUnit.FAHRENHEIT, TemperatureUnit.FAHRENHEIT.toApplianceUnit())
        assertEquals(TemperatureUnit.CELSIUS, ApplianceController.TemperatureUnit.CELSIUS.toModelUnit())
        // An unknown code is no model unit, while the appliance side falls back to Celsius
        assertNull(TemperatureUnit.fromCode(5))
        assertEquals(ApplianceController.TemperatureUnit.CELSIUS, ApplianceController.TemperatureUnit.fromCode(5))
    }

    @Test
    fun probeAndBurnerValuesScaleBetweenIdealizedBytesAndLevels() {
        // 255 maps to TEN and 0 to ONE, and null gives null.
        assertEquals(SimpleIntensity.TEN, SimpleIntensity.fromIntensity(255u))
        assertEquals(SimpleIntensity.ONE, SimpleIntensity.fromIntensity(0u))
        assertNull(SimpleIntensity.fromIntensity(null))
        // Converting FIVE to its idealized value and back returns FIVE, so the two directions
        // agree at this level.
        val five = SimpleIntensity.toIdealizedValue(SimpleIntensity.FIVE)
        assertEquals(SimpleIntensity.FIVE, SimpleIntensity.fromIntensity(five.toUByte()))

        // A main burner has 10 stops; the request encodes the level back to the idealized byte
        val burner = BurnerStatus(0, BurnerType.GAS_BURNER, BurnerState.ON, 255u, null, locked = false, flameSensed = null)
        // The target byte 255 reads as level 10 of the 10 stops.
        assertEquals(10, burner.targetIntensity)
        // This status reports no actual intensity.
        assertNull(burner.actualIntensity)
        // With useActual set and no actual intensity, valve data is still produced (the !! would
        // fail otherwise), and the request for burner 0 carries 255 back.
        assertEquals(255.toUByte(), burner.toValveData(useActual = true)!!.toBurnerRequest(0).targetIntensity)
    }

    @Test
    fun probeTargetsCompareBySerialAndSortByKind() {
        // Equality ignores the letter case of the serial and ignores the SKU, so "ab12"/SKU-1
        // equals "AB12"/SKU-2.
        assertEquals(PortableProbeTarget(0, "ab12", "SKU-1"), PortableProbeTarget(0, "AB12", "SKU-2"))
        val portable = PortableProbeTarget(1, "P1", "SKU")
        // The comparator orders wired probes first, in entry order, then portable probes, then
        // timers, with null last.
        val sorted = listOf(null, TimerTarget.entries.first(), portable, WiredProbeTarget.entries.last(), WiredProbeTarget.entries.first())
            .sortedWith(CookTarget.comparator)
        assertEquals(listOf(WiredProbeTarget.entries.first(), WiredProbeTarget.entries.last(), portable, TimerTarget.entries.first(), null), sorted)
    }
}
