/*
 * Plain unit checks on the connect app's device models, with no Android runtime. They cover how a
 * Falcon device finds its cook slots and tells a busy slot from a free one. They also cover how
 * firmware version strings order and meet feature thresholds, and how a range alert places a
 * temperature against its bounds.
 */
package com.syrerex.connect.models

import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceAppearance
import com.syrerex.connect.models.device.DevicePairing
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.models.program.CookSessionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The device model's cook slots and the firmware version rules the app relies on. */
class DeviceModelTest {

    @Test
    fun slotsAreFoundByKindIndexAndNumberAndFreeWithoutSession() {
        val device = Device.FalconDevice(DevicePairing("grill-1"), DeviceAppearance("Back yard"))
        val probe = CookSlot.Probed(index = 0, number = 1)
        val timer = CookSlot.Timer(index = 4, number = 1)
        // The device searches this list by slot kind and by index or number in the lookups below.
        device.cookSlots.value = listOf(probe, timer)
        // Only the timer slot gets a session, so it is busy while the probe slot stays available;
        // its initial time works out as 90_000 − 30_000 = 60_000.
        timer.cookSession = CookSession.Timer("t", CookSessionState.IN_PROGRESS, endTimestampMs = 90_000, startTimestampMs = 30_000)

        assertEquals(DeviceType.FALCON, device.deviceType)
        assertEquals(probe, device.getProbedCookSlotByNumber(1))
        assertEquals(timer, device.getTimerCookSlotByIndex(4))
        // Index 0 holds the probed slot, so a lookup for a non-probed slot there finds nothing.
        assertNull(device.getNonProbedCookSlotByIndex(0))
        assertTrue(probe.isAvailable)
        assertFalse(timer.isAvailable)
        assertEquals(60_000L, (timer.cookSession as CookSession.Timer).initialTimeMs)
    }

    @Test
    fun firmwareVersionsCompareByLineAndBuild() {
        // Both strings share 1.4 before the underscore, so the order is decided by the build after
        // it: 2205 ranks above 1771.
        assertTrue(FirmwareVersion("1.4_2205") > FirmwareVersion("1.4_1771"))
        assertTrue(FirmwareVersion("1.4_1771").isAtLeastParallax())
        assertTrue(FirmwareVersion("1.3_1683").isAtLeastOrrery())
        assertFalse(FirmwareVersion("1.1_1358").isAtLeastOrrery())
    }

    @Test
    fun rangeAlertKnowsBelowAndAbove() {
        val range = CookSession.RangeAlert("r", CookSessionState.IN_PROGRESS, Temperature.Valid(60, 140), Temperature.Valid(70, 158))
        // Going by the first values, 55 is under the lower bound of 60 and 75 is over the upper
        // bound of 70, while 65 lies between them and so is not above.
        assertTrue(range.isBelowRange(Temperature.Valid(55, 131)))
        assertTrue(range.isAboveRange(Temperature.Valid(75, 167)))
        assertFalse(range.isAboveRange(Temperature.Valid(65, 149)))
    }
}
