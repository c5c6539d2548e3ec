/*
 * Room row for appliance details that converts to and from the ApplianceDetails model and stores
 * the temperature unit as its raw byte value. mergeWith lays incoming details over the stored ones
 * and reports whether anything changed.
 */
package com.zensaro.sdk.cloud.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zensaro.model.ApplianceDetails
import com.zensaro.model.TemperatureUnit

@Entity(tableName = "applianceDetails")
@Keep
data class ApplianceDetailsEntity(
    @PrimaryKey val applianceId: String,
    val serialNumber: String? = null,
    val softwareVersion: String? = null,
    val hardwareVersion: String? = null,
    val displayName: String? = null,
    val sku: String? = null,
    val tempUnit: Byte? = null,
) {

    fun toDetails(): ApplianceDetails {
        return ApplianceDetails(
            applianceId = applianceId,
            serialNumber = serialNumber,
            softwareVersion = softwareVersion,
            hardwareVersion = hardwareVersion,
            displayName = displayName,
            sku = sku,
            tempUnit = TemperatureUnit.fromValue(tempUnit),
        )
    }

    /**
     * Equality and hashCode use applianceId alone, so two rows with the same id but different
     * details count as equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ApplianceDetailsEntity

        if (applianceId != other.applianceId) return false

        return true
    }

    override fun hashCode(): Int {
        return applianceId.hashCode()
    }

    /**
     * Merge [other] with the existing content in the database. Only new, non-null values will be
     * retained. If no new information is added, null is returned. If new information is
     * present, the merged results are returned.
     */
    fun mergeWith(other: ApplianceDetails): ApplianceDetails? {
        // Incoming non-null fields win and null ones fall back to the stored value. For example,
        // stored serial A with sku null, merged with serial null and sku X, gives serial A and sku
        // X; that differs from the stored row, so it is returned. Incoming details with every
        // field null reproduce the stored values and yield null.
        val result = ApplianceDetails(
            applianceId = other.applianceId,
            serialNumber = other.serialNumber ?: this.serialNumber,
            softwareVersion = other.softwareVersion ?: this.softwareVersion,
            hardwareVersion = other.hardwareVersion ?: this.hardwareVersion,
            displayName = other.displayName ?: this.displayName,
            sku = other.sku ?: this.sku,
            tempUnit = other.tempUnit ?: TemperatureUnit.fromValue(tempUnit),
        )
        return if (matches(result)) {
            null
        } else result
    }

    /**
     * applianceId is not compared. The stored byte and the model's unit value are both widened to
     * Int, so a null on one side matches only a null on the other.
     */
    private fun matches(other: ApplianceDetails): Boolean {
        return serialNumber == other.serialNumber &&
            hardwareVersion == other.hardwareVersion &&
            softwareVersion == other.softwareVersion &&
            displayName == other.displayName &&
            tempUnit?.toInt() == other.tempUnit?.value?.toInt() &&
            sku == other.sku
    }

    companion object {
        fun toEntity(details: ApplianceDetails): ApplianceDetailsEntity {
            return ApplianceDetailsEntity(
                applianceId = details.applianceId,
                serialNumber = details.serialNumber,
                softwareVersion = details.softwareVersion,
                hardwareVersion = details.hardwareVersion,
                displayName = details.displayName,
                sku = details.sku,
                tempUnit = details.tempUnit?.value,
            )
        }
    }
}
