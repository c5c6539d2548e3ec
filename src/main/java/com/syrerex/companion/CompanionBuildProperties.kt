/*
 * Build properties for the companion app, which report the Android build ID on load.
 */
package com.syrerex.companion

import android.os.Build
import com.syrerex.BuildProperties

class CompanionBuildProperties : BuildProperties {

	override val version: String = "not-an-appliance"

	override suspend fun load(): String = Build.ID
}
