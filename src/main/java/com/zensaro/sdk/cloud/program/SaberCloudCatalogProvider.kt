/*
 * Supplies PresetsController with the Saber cook-program catalog and with a web download source
 * for each entry. Unlike the oven provider, it builds a fresh request on every fetchCatalog call,
 * because the requested distribution is part of that request.
 */
package com.zensaro.sdk.cloud.program

import com.zensaro.model.ApplianceModel
import com.zensaro.sdk.cloud.PresetsController
import com.zensaro.sdk.cloud.bundle.BundleInventory
import com.zensaro.sdk.cloud.models.CookPresetsCatalog
import com.zensaro.sdk.cloud.rest.CookProgramsCatalogRequest
import com.zensaro.sdk.cloud.rest.Distribution
import com.zensaro.sdk.cloud.rest.Downloader
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.executeForSuccessBody
import java.io.File

class SaberCloudCatalogProvider(
    private val model: ApplianceModel,
    private val juneApi: JuneApi,
    private val downloader: Downloader<File>,
) : PresetsController.CatalogProvider {
    override fun fetchCatalog(distribution: Distribution): CookPresetsCatalog {
        // The product family comes from model.platform, and the version bounds are fixed at 7 and
        // 8.
        val request = CookProgramsCatalogRequest(
            productFamilyKey = model.platform,
            distribution = distribution,
            minVersion = 7,
            maxVersion = 8,
        )
        // A null result from the call or from the conversion ends in IllegalStateException through
        // error().
        return juneApi.getCookProgramsCatalog(request).executeForSuccessBody()
            ?.toPresetsCatalog()
            ?: error("Unable to fetch saber presets catalog")
    }

    override fun sourceFor(entry: CookPresetsCatalog.Entry): BundleInventory.Source =
        BundleInventory.Source.Web(entry.url, downloader)

    companion object
}
