/*
 * Reports the Android build ID as version code and a fixed placeholder version name.
 */
package com.zensaro.companion

import android.os.Build
import com.zensaro.BuildProperties

class CompanionBuildProperties : BuildProperties {
  override suspend fun fetchVersionCode(): String = Build.ID

  override val versionName: String get() = "not-an-appliance"
}
