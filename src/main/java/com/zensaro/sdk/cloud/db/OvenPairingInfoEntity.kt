/*
 * Room entity for one paired oven, holding its ovenId, name, model, version, serial number and two
 * public keys as text. The properties ovenName and ovenModel map to the columns name and model.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zensaro.sdk.cloud.models.OvenModel

@Entity(
    tableName = "oven_pairing_table"
)
data class OvenPairingInfoEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,

    @ColumnInfo(name = "ovenId")
    val ovenId: String,

    @ColumnInfo(name = "name")
    val ovenName: String,

    @ColumnInfo(name = "model")
    val ovenModel: OvenModel,

    @ColumnInfo(name = "version")
    val version: String,

    @ColumnInfo(name = "serialNumber")
    val serialNumber: String,

    @ColumnInfo(name = "publicSigningKey")
    val publicSigningKey: String,

    @ColumnInfo(name = "publicEncryptionKey")
    val publicEncryptionKey: String
) {
    companion object
}
