/*
 * Defines the Room row for an appliance paired over BLE: its address, identifiers, model, signing
 * key, public and private key bytes, flags and optional catalogue details. The equals and hashCode
 * overrides replace the data-class defaults, which would compare and hash the two ByteArray fields
 * by reference. Both overrides walk the same twelve fields in the same order, so rows that compare
 * equal also hash alike.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.BtlePairingController

@Entity(
    tableName = "galaxy_appliance_pairing_info_table"
)
/**
 * With autoGenerate, the default id of 0 lets Room assign a new id on insert.
 */
internal data class GalaxyAppliancePairingInfoEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,

    @ColumnInfo(name = "ble_address")
    val bleAddress: String,

    @ColumnInfo(name = "displayName")
    val displayName: String,

    @ColumnInfo(name = "applianceId")
    val applianceId: String,

    @ColumnInfo(name = "serialNumber")
    val serialNumber: String? = null,

    @ColumnInfo(name = "model")
    val model: ApplianceModel,

    @ColumnInfo(name = "appliancePublicSigningKey")
    val appliancePublicSigningKey: String,

    @ColumnInfo(name = "publicKey")
    val publicKey: ByteArray,

    @ColumnInfo(name = "privateKey")
    val privateKey: ByteArray,

    @ColumnInfo(name = "is_local_record_only")
    val isLocalRecordOnly: Boolean = false,

    @ColumnInfo(name = "companion_type")
    val companionType: BtlePairingController.PairingRequest.CompanionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP,

    @ColumnInfo(name = "sku_id")
    val skuId: String? = null,

    @ColumnInfo(name = "model_name")
    val modelName: String? = null,

    @ColumnInfo(name = "model_image_url")
    val modelImageUrl: String? = null,

    @ColumnInfo(name = "is_fake")
    val isFake: Boolean = false
) {

    // Key arrays are compared by content; modelName, modelImageUrl and isFake take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass, so the comparison returns false.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already passed.
        other as GalaxyAppliancePairingInfoEntity

        // Because id takes part, an unsaved copy with id 0 and its stored row with id 5 are not
        // equal.
        if (id != other.id) return false
        if (bleAddress != other.bleAddress) return false
        if (displayName != other.displayName) return false
        if (applianceId != other.applianceId) return false
        if (serialNumber != other.serialNumber) return false
        if (model != other.model) return false
        if (appliancePublicSigningKey != other.appliancePublicSigningKey) return false
        // contentEquals compares element by element, so two separate arrays holding the same bytes
        // match.
        if (!publicKey.contentEquals(other.publicKey)) return false
        if (!privateKey.contentEquals(other.privateKey)) return false
        if (isLocalRecordOnly != other.isLocalRecordOnly) return false
        if (companionType != other.companionType) return false
        if (skuId != other.skuId) return false

        return true
    }

    /**
     * Fields left out of equals must also stay out of this hash, or equal rows could hash
     * differently.
     */
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, with Int overflow wrapping silently.
        var result = id.hashCode()
        result = 31 * result + bleAddress.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + applianceId.hashCode()
        // A null serialNumber contributes 0.
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + model.hashCode()
        result = 31 * result + appliancePublicSigningKey.hashCode()
        // contentHashCode pairs with the contentEquals check in equals.
        result = 31 * result + publicKey.contentHashCode()
        result = 31 * result + privateKey.contentHashCode()
        result = 31 * result + isLocalRecordOnly.hashCode()
        result = 31 * result + companionType.hashCode()
        result = 31 * result + (skuId?.hashCode() ?: 0)
        return result
    }

    companion object
}
