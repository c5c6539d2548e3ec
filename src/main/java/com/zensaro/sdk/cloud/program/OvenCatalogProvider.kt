/*
 * Supplies PresetsController with the oven presets catalog and with a web download source for each
 * catalog entry. The catalog request is built once, when the provider is constructed, from the
 * appliance model and serial number. Every fetchCatalog call then reuses that same request.
 */
package com.zensaro.sdk.cloud.program

import com.zensaro.model.ApplianceModel
import com.zensaro.sdk.cloud.PresetsController
import com.zensaro.sdk.cloud.bundle.BundleInventory
import com.zensaro.sdk.cloud.models.CookPresetsCatalog
import com.zensaro.sdk.cloud.rest.Distribution
import com.zensaro.sdk.cloud.rest.Downloader
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.PresetsCatalogRequest
import com.zensaro.sdk.cloud.rest.executeForSuccessBody
import java.io.File

class OvenCatalogProvider(
    private val model: ApplianceModel,
    private val serialNumber: String,
    private val juneApi: JuneApi,
    private val junePresetsDownloader: Downloader<File>,
) : PresetsController.CatalogProvider {
    /**
     * This is evaluated during construction, so creating a provider for any model other than
     * DRAGON, MEERKAT or PENGUIN throws IllegalStateException from error().
     */
    private val request: PresetsCatalogRequest = run {
        val marketingName = when (model) {
            ApplianceModel.DRAGON -> "dragon"
            ApplianceModel.MEERKAT -> "meerkat"
            ApplianceModel.PENGUIN -> "penguin"
            else -> error("Syncing Unknown appliance bundles in an oven controller?")
        }
        PresetsCatalogRequest(
            model = "companion",
            version = "1.6.0.0",
            apiLevel = 2,
            id = 16,
            internalId = 16,
            marketingName = marketingName,
            serialNumber = serialNumber,
        )
    }

    /**
     * If executeForSuccessBody or toPresetsCatalog yields null, error() throws
     * IllegalStateException. Callers therefore get either a catalog or an exception.
     */
    override fun fetchCatalog(distribution: Distribution): CookPresetsCatalog =
        juneApi.getPresetsCatalog(request)
            .executeForSuccessBody()
            ?.toPresetsCatalog()
            ?: error("Unable to fetch oven presets catalog")

    override fun sourceFor(entry: CookPresetsCatalog.Entry): BundleInventory.Source =
        BundleInventory.Source.Web(entry.url, junePresetsDownloader)
}
