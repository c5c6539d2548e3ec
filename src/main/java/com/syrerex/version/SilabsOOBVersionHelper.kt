package com.syrerex.version

object SilabsOOBVersionHelper {

    /**
     * Returns true if [softwareVersion] is a valid semantic version string
     * and represents a version <= 1.0.0.
     */
    fun isSilabsOobVersion(softwareVersion: String?): Boolean {
        if (softwareVersion == null) return false
        // Unparseable input counts as not OOB. The cutoff is inclusive, so "1.0.0" itself returns
        // true.
        val version = JoslSemanticVersion.parse(softwareVersion) ?: return false
        val cutoff = JoslSemanticVersion.parse("1.0.0") ?: return false
        return version <= cutoff
    }
}
