package app.device.info

import serializable.SessionReplayMetadata

/** Decides whether a finished replay session is uploaded. */
fun interface SessionSyncListener {
    fun shouldSync(metadata: SessionReplayMetadata): Boolean
}
