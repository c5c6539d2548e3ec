/*
 * Checks the values the cook graph's data classes compute and how they compare. TimerData turns
 * instants into fractional days since the epoch, and TemperatureEndTile formats whole degrees.
 * TargetTemperatureData and DataPointContent each define their own equality.
 */
package com.syrerex.common.widgets.graph

import com.evvatix.charts.Rectangle
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The data the cook graph draws: timer bars, end-tile labels, target lines and label tiles. */
class CookGraphDataTest {

    @Test
    fun timerBarsSpanTheirInstantsInChartDays() {
        val start = Instant.parse("2024-05-01T12:00:00Z")
        val timer = TimerData("Brisket", true, start, start.plusSeconds(90 * 60))

        // start is epoch milliseconds divided by the 86_400_000 milliseconds in a day. So 90
        // minutes span 90 / 1440 = 0.0625 of a day, compared with a small tolerance because the
        // values are doubles.
        assertEquals(start.toEpochMilli() / 86_400_000.0, timer.start, 1e-12)
        assertEquals(90.0 / (24 * 60), timer.end - timer.start, 1e-9)
        assertTrue(timer.isTimedProgram)
        assertTrue(timer.toString().startsWith("TimerData(name='Brisket', start=${timer.start}"))
    }

    @Test
    fun endTileLabelsAreWholeDegreesRoundedHalfEven() {
        // Half-even rounding gives 451.8 → 452, 450.5 → 450 (the even neighbour) and 451.5 → 452.
        assertEquals("452\u00b0", TemperatureEndTile.formatValue(451.8))
        assertEquals("450\u00b0", TemperatureEndTile.formatValue(450.5))
        assertEquals("452\u00b0", TemperatureEndTile.formatValue(451.5))
    }

    @Test
    fun targetLinesCompareLabelAndExactValue() {
        assertEquals(TargetTemperatureData("130\u00b0", 130.0), TargetTemperatureData("130\u00b0", 130.0))
        // NaN equals NaN, and 0.0 differs from -0.0. This matches Double.compare, which Kotlin
        // data class equality uses for Double properties, rather than ==.
        assertEquals(TargetTemperatureData("-", Double.NaN), TargetTemperatureData("-", Double.NaN))
        assertNotEquals(TargetTemperatureData("0\u00b0", 0.0), TargetTemperatureData("0\u00b0", -0.0))
        assertNotEquals(TargetTemperatureData("130\u00b0", 130.0), TargetTemperatureData("131\u00b0", 130.0))
    }

    @Test
    fun labelTilesAreTheSameTileOnlyWhenTheirIdsMatch() {
        // Apart from the nulls, every argument of tile and moved differs except id, yet they are
        // equal: equality goes by id.
        val tile = DataPointContent(10, 20, null, 0xFFFF0000, Rectangle(), null, "140\u00b0", id = "probe-1")
        val moved = DataPointContent(99, 5, null, 0xFF00FF00, Rectangle(1, 2, 3, 4), null, "141\u00b0", id = "probe-1")
        val other = DataPointContent(10, 20, null, 0xFFFF0000, Rectangle(), null, "140\u00b0", id = "cavity")

        assertEquals(tile, moved)
        assertNotEquals(tile, other)
    }
}
