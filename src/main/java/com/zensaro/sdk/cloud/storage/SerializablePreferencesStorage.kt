/*
 * Reads a T by deserializing the string stored under one key in the inherited prefs, and offers a
 * second constructor that takes a single SerDes.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.SerDes
import com.syrerex.sdk.cloud.serialization.Serializer
import com.syrerex.sdk.cloud.storage.SharedPreferencesStorage

internal class SerializablePreferencesStorage<T : Any>(
    context: Context,
    prefsName: String,
    private val serializer: Serializer<T>,
    private val deserializer: Deserializer<T>,
    private val prefsKeyName: String = "data"
) : SharedPreferencesStorage<T>(context, prefsName) {
    /**
     * The same SerDes is passed twice, so it serves as both serializer and deserializer.
     */
    constructor(
        context: Context,
        prefsName: String,
        serDes: SerDes<T>,
        prefsKeyName: String = "data"
    ) : this(context, prefsName, serDes, serDes, prefsKeyName)

    override fun read(): T? {
        // When no string is stored under prefsKeyName, the call returns null and the deserializer
        // never runs.
        return prefs.getString(prefsKeyName, null)?.let(deserializer::deserialize)
    }
}
