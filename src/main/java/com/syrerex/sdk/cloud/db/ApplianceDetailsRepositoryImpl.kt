/*
 * Saves and loads appliance details together with three spec lists (burners, cavity temperatures,
 * probe temperatures), stored as separate rows keyed by appliance id. save runs on the IO
 * dispatcher inside one database transaction: it first rewrites each spec list only where its
 * sorted rows differ from the stored ones, then writes the details row only if it changed, and
 * returns the details rebuilt from that row plus the three resulting lists. load reads the details
 * row and its spec rows in one transaction, turning empty spec lists into null. The companion
 * converters map specs between model and entity, with model temperatures kept as deci-Celsius
 * shorts.
 */
package com.syrerex.sdk.cloud.db

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.model.ApplianceDetails
import com.syrerex.model.BurnerSpec
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureSpec
import com.syrerex.model.TemperatureSpecType
import com.syrerex.util.DispatcherProvider
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class ApplianceDetailsRepositoryImpl(
    private val database: JuneSDKDataBase,
    private val dispatcherProvider: DispatcherProvider
) : ApplianceDetailsRepository {
    /**
     * Stateless converters shared by save and load; entities carry the appliance id, models do
     * not, so the caller supplies it when converting to an entity.
     */
    companion object {
        private val log = logging()

        private fun entityToBurnerSpec(entity: BurnerSpecEntity) =
            BurnerSpec(
                burnerType = entity.burnerType,
                id = entity.burnerId,
                stops = entity.burnerStops
            )
        /**
         * Each temperature is rounded to the nearest whole deci-Celsius before narrowing, so a
         * stored 1804.6 becomes 1805.
         */
        private fun entityToTemperatureSpec(entity: TemperatureSpecEntity) =
            TemperatureSpec(
                id = entity.specId,
                minDc = entity.minTemperature.deciCelsius.roundToInt().toShort(),
                maxDc = entity.maxTemperature.deciCelsius.roundToInt().toShort(),
                defaultDc = entity.defaultTemperature.deciCelsius.roundToInt().toShort(),
                step = entity.step
            )
        private fun burnerSpecToEntity(
            spec: BurnerSpec,
            applianceId: String
        ) = BurnerSpecEntity(
            applianceId = applianceId,
            burnerId = spec.id,
            burnerType = spec.burnerType,
            burnerStops = spec.stops
        )
        /**
         * The caller passes the spec type, so the same TemperatureSpec model can be stored as
         * either a cavity or a probe row.
         */
        private fun temperatureSpecToEntity(
            spec: TemperatureSpec,
            applianceId: String,
            specType: TemperatureSpecType
        ) = TemperatureSpecEntity(
            applianceId = applianceId,
            specType = specType,
            specId = spec.id,
            minTemperature = Temperature.fromDeciCelsius(spec.minDc.toInt()),
            maxTemperature = Temperature.fromDeciCelsius(spec.maxDc.toInt()),
            defaultTemperature = Temperature.fromDeciCelsius(spec.defaultDc.toInt()),
            step = spec.step
        )
    }

    override suspend fun save(details: ApplianceDetails): ApplianceDetails =
        withContext(dispatcherProvider.io()) {
            // The transaction block assigns result, and it stays null if the block never reaches
            // that assignment.
            var result: ApplianceDetails? = null
            database.runInTransaction {
                // runBlocking lets the suspend DAO calls run inside the blocking transaction block
                // on the current IO thread; the spec lists are settled first because updateEntity
                // needs them for its return value.
                val updatedBurnerSpecs = runBlocking { updatedBurnerSpecs(details) }
                val updatedCavityTemperatureSpecs = runBlocking { updatedCavityTemperatureSpecs(details) }
                val updatedProbeTemperatureSpecs = runBlocking { updatedProbeTemperatureSpecs(details) }
                result = runBlocking {
                    updateEntity(details, updatedBurnerSpecs, updatedCavityTemperatureSpecs, updatedProbeTemperatureSpecs)
                }
            }
            val updated = result
            log.info {
                "updateApplianceDetails($details): $updated"
            }
            // A null result throws IllegalStateException instead of returning partial details.
            updated ?: error("Failed to update: $details")
        }

    override suspend fun load(applianceId: String): ApplianceDetails? =
        withContext(dispatcherProvider.io()) {
            var result: ApplianceDetails? = null
            database.runInTransaction {
                runBlocking {
                    // When no details row exists, apply is skipped, the spec tables are not read,
                    // and load returns null.
                    database.applianceDetailsDao().getByApplianceId(applianceId)?.apply {
                        val burners = database.burnerSpecDao().getByDeviceId(applianceId)
                        val cavity = database.temperatureSpecDao().getSpecs(applianceId, TemperatureSpecType.CAVITY)
                        val probe = database.temperatureSpecDao().getSpecs(applianceId, TemperatureSpecType.PROBE)
                        // Empty spec lists become null, matching save, which treats null and empty
                        // input alike.
                        result = toApplianceDetails(
                            burnerSpecs = burners.map { entityToBurnerSpec(it) }
                                .takeIf { it.isNotEmpty() },
                            cavityTemperatureSpecs = cavity.map { entityToTemperatureSpec(it) }
                                .takeIf { it.isNotEmpty() },
                            probeTemperatureSpecs = probe.map { entityToTemperatureSpec(it) }
                                .takeIf { it.isNotEmpty() }
                        )
                        log.debug {
                            "getApplianceDetails($applianceId): $result"
                        }
                    }
                }
            }
            result
        }

    // Stores the appliance entity only when it differs from the stored one.
    private suspend fun updateEntity(
        details: ApplianceDetails,
        burners: List<BurnerSpec>?,
        cavity: List<TemperatureSpec>?,
        probe: List<TemperatureSpec>?
    ): ApplianceDetails {
        // The stored row may be null; a null compares unequal to the new entity, so a first save
        // always inserts.
        with(database.applianceDetailsDao().getByApplianceId(details.applianceId)) {
            val entity = ApplianceDetailsEntity.fromApplianceDetails(details)
            if (this != entity) {
                database.applianceDetailsDao().insert(entity)
            }
            // The result is built from the newly converted entity even when nothing was written.
            return entity.toApplianceDetails(burners, cavity, probe)
        }
    }

    // Replaces the stored burner specs when they differ from the given ones.
    private suspend fun updatedBurnerSpecs(
        details: ApplianceDetails
    ): List<BurnerSpec>? {
        // Both sides are sorted by burner id, so the comparison ignores order and relies only on
        // the entities' equals.
        val existing = database.burnerSpecDao().getByDeviceId(details.applianceId)
            .sortedBy { it.burnerId }
        // Null input becomes an empty list, so null specs with no stored rows count as unchanged
        // and nothing is written.
        val new = details.burnerSpecs
            ?.map { burnerSpecToEntity(it, details.applianceId) }
            ?.sortedBy { it.burnerId } ?: listOf()
        return if (existing == new) {
            // When unchanged, the stored rows are returned in id order, or null if there are none.
            existing.map { entityToBurnerSpec(it) }.takeIf { it.isNotEmpty() }
        } else {
            // The whole set is replaced rather than diffed: stored ids [1, 2] and new ids [2, 3]
            // delete both rows and insert 2 and 3.
            database.burnerSpecDao().deleteByDeviceId(details.applianceId)
            for (burnerSpecEntity in new) {
                database.burnerSpecDao().insert(burnerSpecEntity)
            }
            // Returns the caller's list as given, in its original order, and it may be an empty
            // list rather than null.
            details.burnerSpecs
        }
    }

    /**
     * Same replace-if-different rule as the burner specs, limited to CAVITY rows so that probe
     * rows stay untouched.
     */
    private suspend fun updatedCavityTemperatureSpecs(
        details: ApplianceDetails
    ): List<TemperatureSpec>? {
        val existing = database.temperatureSpecDao().getSpecs(
            applianceId = details.applianceId,
            specType = TemperatureSpecType.CAVITY
        ).sortedBy { it.specId }
        val new = details.cavityTemperatureSpecs
            ?.map { temperatureSpecToEntity(it, details.applianceId, TemperatureSpecType.CAVITY) }
            ?.sortedBy { it.specId } ?: listOf()
        return if (existing == new) {
            existing.map { entityToTemperatureSpec(it) }.takeIf { it.isNotEmpty() }
        } else {
            // Deletion is filtered by type, so only this appliance's cavity rows are removed.
            database.temperatureSpecDao().deleteByApplianceAndType(details.applianceId, TemperatureSpecType.CAVITY)
            for (temperatureSpecEntity in new) {
                database.temperatureSpecDao().insert(temperatureSpecEntity)
            }
            details.cavityTemperatureSpecs
        }
    }

    /**
     * Mirrors the cavity update, but for PROBE rows only.
     */
    private suspend fun updatedProbeTemperatureSpecs(
        details: ApplianceDetails
    ): List<TemperatureSpec>? {
        val existing = database.temperatureSpecDao().getSpecs(
            applianceId = details.applianceId,
            specType = TemperatureSpecType.PROBE
        ).sortedBy { it.specId }
        val new = details.probeTemperatureSpecs
            ?.map { temperatureSpecToEntity(it, details.applianceId, TemperatureSpecType.PROBE) }
            ?.sortedBy { it.specId } ?: listOf()
        return if (existing == new) {
            existing.map { entityToTemperatureSpec(it) }.takeIf { it.isNotEmpty() }
        } else {
            database.temperatureSpecDao().deleteByApplianceAndType(details.applianceId, TemperatureSpecType.PROBE)
            for (temperatureSpecEntity in new) {
                database.temperatureSpecDao().insert(temperatureSpecEntity)
            }
            details.probeTemperatureSpecs
        }
    }
}
