package com.syrerex.logging

import backend.directus.DirectusServer
import com.syrerex.AppBuildType
import com.syrerex.companion.app.App
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.waitFor
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.lighthousegames.logging.KmLogging
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app starts as Android starts it; App.onCreate hands its build type's levels to the
 * InitializeLogging its Hilt graph injects. This build is a release build: nothing goes to the
 * console and INFO and above go to the upload.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["backend.keystore", "backend.newsletter"])
class LoggingLevelsTest {
    companion object {
        private val standIns = AppStandIns(DirectusServer(listOf(GetSoftwareVersionQuery())))

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @Test
    fun releaseBuildLogsInfoForUploadOnly() {
        assertEquals(AppBuildType.RELEASE, App.findReleaseBuildType())
        // The loggers are replaced on the logging scope once both severities have emitted.
        waitFor("release loggers") { true.takeIf { !KmLogging.isLoggingDebug } }
        assertEquals(true, KmLogging.isLoggingInfo)
        assertFalse(KmLogging.isLoggingVerbose)
    }
}
