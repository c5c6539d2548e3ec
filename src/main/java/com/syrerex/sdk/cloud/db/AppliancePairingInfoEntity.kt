/*
 * Stores one appliance pairing record in a Room table: the appliance's Bluetooth LE address,
 * identity and model, its public signing key, a key pair held as raw bytes, and flags and catalog
 * details. Because the class holds ByteArray fields, equals and hashCode are written by hand so
 * that the keys are compared by content, and toString hides the private key.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrerex.ApplianceController.ControllerType
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest.CompanionType

@Entity(tableName = "galaxy_appliance_pairing_info_table")
internal data class AppliancePairingInfoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0, // Auto-generates a unique ID
    @ColumnInfo(name = "ble_address") val bleAddress: String,
    @ColumnInfo(name = "display_name") val displayName: String,
    @ColumnInfo(name = "appliance_id") val applianceId: String,
    @ColumnInfo(name = "serial_number") val serialNumber: String? = null,
    val model: ApplianceModel,
    @ColumnInfo(name = "public_signing_key") val appliancePublicSigningKey: String,
    @ColumnInfo(name = "public_key") val publicKey: ByteArray,
    @ColumnInfo(name = "private_key") val privateKey: ByteArray,
    @ColumnInfo(name = "is_local_record") val isLocalRecordOnly: Boolean = false,
    @ColumnInfo(name = "client_type") val companionType: CompanionType = CompanionType.ANDROID_APP,
    @ColumnInfo(name = "sku_id") val skuId: String? = null,
    @ColumnInfo(name = "model_name") val modelName: String? = null,
    @ColumnInfo(name = "model_image_url") val modelImageUrl: String? = null,
    @ColumnInfo(name = "is_fake_pairing") val isFake: Boolean = false,
    @ColumnInfo(name = "controller_type") val controllerType: ControllerType,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null javaClass, so this check also returns false for null.
        if (javaClass != other?.javaClass) return false

        // The class check above has passed, so this cast cannot fail.
        other as AppliancePairingInfoEntity

        // Because id counts toward equality, a record built with id 0 is unequal to the same
        // content read back with, say, id 5.
        if (id != other.id) return false
        if (bleAddress != other.bleAddress) return false
        if (displayName != other.displayName) return false
        if (applianceId != other.applianceId) return false
        if (serialNumber != other.serialNumber) return false
        if (model != other.model) return false
        if (appliancePublicSigningKey != other.appliancePublicSigningKey) return false
        // The default data class equals would compare these arrays by reference, so two copies of
        // one row loaded separately would never match; contentEquals compares the bytes instead.
        if (!publicKey.contentEquals(other.publicKey)) return false
        if (!privateKey.contentEquals(other.privateKey)) return false
        if (isLocalRecordOnly != other.isLocalRecordOnly) return false
        if (companionType != other.companionType) return false
        // modelName, modelImageUrl, isFake and controllerType are not part of equality or the hash code.
        if (skuId != other.skuId) return false

        return true
    }

    /**
     * This uses the same fields as equals, with contentHashCode standing in for contentEquals, so
     * that equal records always hash alike.
     */
    override fun hashCode(): Int {
        // Each step multiplies by 31 and then adds the next field's hash. An id of 1 hashes to 1,
        // so the next step gives 31 plus the bleAddress hash.
        var result = id.hashCode()
        result = 31 * result + bleAddress.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + applianceId.hashCode()
        // A null serialNumber adds 0, and equals still tells it apart from a string whose hash is
        // 0.
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + model.hashCode()
        result = 31 * result + appliancePublicSigningKey.hashCode()
        result = 31 * result + publicKey.contentHashCode()
        result = 31 * result + privateKey.contentHashCode()
        result = 31 * result + isLocalRecordOnly.hashCode()
        result = 31 * result + companionType.hashCode()
        result = 31 * result + (skuId?.hashCode() ?: 0)
        return result
    }

    /**
     * The public key is printed element by element via contentToString; the private key bytes are
     * omitted from the output.
     */
    override fun toString(): String =
        "AppliancePairingInfoEntity(" +
            "id=$id, " +
            "bleAddress=$bleAddress, " +
            "displayName=$displayName, " +
            "applianceId=$applianceId, " +
            "serialNumber=$serialNumber, " +
            "model=$model, " +
            "appliancePublicSigningKey=$appliancePublicSigningKey, " +
            "publicKey=${publicKey.contentToString()}, " +
            "privateKey=<redacted>, " +
            "isLocalRecordOnly=$isLocalRecordOnly, " +
            "companionType=$companionType, " +
            "skuId=$skuId, " +
            "modelName=$modelName, " +
            "modelImageUrl=$modelImageUrl, " +
            "isFake=$isFake, " +
            "controllerType=$controllerType" +
            ")"
}
