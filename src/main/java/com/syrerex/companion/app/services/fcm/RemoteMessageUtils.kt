/*
 * Converts a RemoteMessage to and from a byte array through an Android Parcel. The bytes are
 * stored under a single key in WorkManager Data, which is how the service hands a message to the
 * worker.
 */
package com.syrerex.companion.app.services.fcm

import android.os.Parcel
import androidx.work.Data
import com.google.firebase.messaging.RemoteMessage

private fun RemoteMessage.toBytes(): ByteArray {
    val parcel = Parcel.obtain()
    try {
        this.writeToParcel(parcel, 0)
        return parcel.marshall()
    } finally {
        // Recycling in finally returns the pooled Parcel even when writing fails.
        parcel.recycle()
    }
}

fun Data.toRemoteMessage(): RemoteMessage {
    return this.getByteArray(REMOTE_MESSAGE_BYTES_KEY)?.fromBytes()
        ?: throw IllegalArgumentException("Missing RemoteMessage bytes in WorkManager Data")
}

private fun ByteArray.fromBytes(): RemoteMessage {
    val parcel = Parcel.obtain()
    try {
        parcel.unmarshall(this, 0, this.size)
        // unmarshall leaves the read position at the end, so it is reset to 0 before the creator
        // reads from the start.
        parcel.setDataPosition(0)
        return RemoteMessage.CREATOR.createFromParcel(parcel)
    } finally {
        parcel.recycle()
    }
}

private const val REMOTE_MESSAGE_BYTES_KEY = "remote_message_bytes"

fun RemoteMessage.toWorkData(): Data? {
    return try {
        Data.Builder().apply {
            putByteArray(REMOTE_MESSAGE_BYTES_KEY, this@toWorkData.toBytes())
        }.build()
    } catch (_: IllegalStateException) {
        // Catch serialization failures
        null
    }
}
