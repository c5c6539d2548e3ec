/*
 * Turns pairing JSON into model objects and back with one Jackson mapper. parseOvenSession reads
 * the server's oven session and maps it to PairingSessionInfo.Oven. serializeCompanion writes
 * companion info as JSON.
 */
package com.zensaro.sdk.cloud.serialization

import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.sdk.cloud.models.OvenModel
import com.zensaro.sdk.cloud.models.OvenPairingSessionFromServer
import com.zensaro.sdk.cloud.models.PairingCompanionInfo
import com.zensaro.sdk.cloud.models.PairingSessionInfo

class PairingSessionMapper(private val mapper: ObjectMapper) {

    private fun toOvenSession(session: OvenPairingSessionFromServer): PairingSessionInfo.Oven {
        // Every field is copied unchanged except modelNumber, whose raw value passes through
        // OvenModel.fromJsonValue.
        return PairingSessionInfo.Oven(
            ovenId = session.ovenId,
            ovenName = session.ovenName,
            modelNumber = OvenModel.fromJsonValue(session.modelNumber),
            version = session.version,
            serialNumber = session.serialNumber,
            publicSigningKey = session.publicSigningKey,
            publicEncryptionKey = session.publicEncryptionKey,
        )
    }

    fun parseOvenSession(value: String): PairingSessionInfo.Oven {
        // Malformed JSON makes readValue throw, and the exception reaches the caller.
        return mapper.readValue(value, OvenPairingSessionFromServer::class.java)
            .let(::toOvenSession)
    }

    fun serializeCompanion(value: PairingCompanionInfo): String {
        return mapper.writeValueAsString(value)
    }
}
