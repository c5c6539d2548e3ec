package com.syrerex.version

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Appliance software versions: the two written forms, their order, and what does not parse. */
class JoslSemanticVersionTest {

    private fun v(text: String) = JoslSemanticVersion.parse(text)!!

    @Test
    fun versionsParseAndOrderByNumbersThenBuild() {
        val long = v("2.10.1.g1a2b")
        assertEquals(listOf(2, 10, 1), listOf(long.major, long.minor, long.patch))
        assertEquals(6699.toBigInteger(), long.normalizedBuild)
        assertEquals(4765.toBigInteger(), v("1.6_4765").normalizedBuild)

        assertTrue(v("1.6") < v("1.6.0"))
        assertTrue(v("1.9.9") < v("1.10.0"))
        assertTrue(v("2.0.1.100") < v("2.0.1.101"))
        assertEquals(v("1.6.1"), listOf(v("1.6.1"), v("1.6"), v("1.5.9")).maxOrNull())
    }

    @Test
    fun onlyAFieldStartingWithAIsTheApiVersion() {
        // a plain version whose build holds an "a" passes through whole
        assertEquals("2.10.1.g1a2b", JoslVersionHelper.extractVersion("2.10.1.g1a2b"))
        assertEquals("1.6.0", JoslVersionHelper.extractVersion("a1.6.0"))
    }

    @Test
    fun textThatIsNoVersionGivesNull() {
        assertNull(JoslSemanticVersion.parse(""))
        assertNull(JoslSemanticVersion.parse("v1.2"))
        assertNull(JoslSemanticVersion.parse("1"))
    }
}
