package crashreport

import metadata.CrashMetadata

/** Told about each crash the backend accepted. */
fun interface CrashMetadataCallback {
    fun notifySuccess(metadata: CrashMetadata)
}
