/*
 * Brings the installed cook-program bundles in line with a remote catalog. syncBundles loads every
 * installed bundle from the BundleInventory and reports it through diskReadSucceeded. It then
 * fetches the catalog through the CatalogProvider and hands both to handleCatalog. handleCatalog
 * installs newer entries, uninstalls bundles that are no longer the latest, and sends a
 * CookProgramInstallStatus for each step. An atomic flag keeps two syncs from overlapping, and the
 * companion factories pair a Saber or oven catalog provider with its matching inventory.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.model.ApplianceModel
import com.zensaro.model.BundleId
import com.zensaro.model.CookProgram
import com.zensaro.model.CookProgramInstallStatus
import com.zensaro.sdk.cloud.bundle.BundleInventory
import com.zensaro.sdk.cloud.bundle.BundleVerifier
import com.zensaro.sdk.cloud.bundle.ZipExtractor
import com.zensaro.sdk.cloud.bundle.entryToBundleId
import com.zensaro.sdk.cloud.models.CookPresetsCatalog
import com.zensaro.sdk.cloud.models.OvenModel
import com.zensaro.sdk.cloud.program.OvenBundleInventory
import com.zensaro.sdk.cloud.program.OvenCatalogProvider
import com.zensaro.sdk.cloud.program.SaberBundleInventory
import com.zensaro.sdk.cloud.program.SaberCloudCatalogProvider
import com.zensaro.sdk.cloud.rest.Distribution
import com.zensaro.sdk.cloud.rest.Downloader
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.util.Logr
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * P is the program type that the inventory loads, so readInstalled and the callbacks receive that
 * type.
 */
class PresetsController<P : CookProgram>(
    private val catalogProvider: CatalogProvider,
    val bundleInventory: BundleInventory<P>,
) {

    private val TAG = "PresetsController"

    /**
     * Set by getAndSet at the start of syncBundles and cleared in its finally block, so a second
     * call made during a sync returns at once without calling any callback.
     */
    private val syncing = AtomicBoolean(false)

    /**
     * Inside one contentId group the first key always ties, so the max is the highest
     * bundleVersion, then the highest contentVersion; for example (bundle 2, content 1) beats
     * (bundle 1, content 9).
     */
    private val catalogComparator = compareBy<CookPresetsCatalog.Entry>(
        { it.contentId },
        { it.bundleVersion },
        { it.contentVersion })

    /**
     * Installs or updates the latest version of each catalog entry and uninstalls
     * installed bundles that are not the latest catalog entry.
     *
     * @return number of bundles installed, updated or uninstalled
     */
    private suspend fun handleCatalog(
        locale: Locale?,
        updateProgress: suspend (CookProgramInstallStatus) -> Unit,
        installedContent: Map<String, List<InstalledBundle<P>>>,
        catalog: CookPresetsCatalog
    ): Int {
        // Counts successful installs and the successful uninstalls of the final stale pass;
        // uninstalls done while updating an entry and failed installs are not counted.
        var updateCount = 0
        // Maps each contentId to its installed ids, sorted by BundleId's own ordering.
        val manifest = mutableMapOf<String, MutableList<BundleId>>()
            .apply {
                installedContent.forEach { (key, value) ->
                    put(key, value.map { it.id }.sorted().toMutableList())
                }
            }
        // copy of manifest that we can remove ids from so we know which presets are in the manifest, but not in the catalog
        val stalePresetCandidates = manifest.toMutableMap()

        // filter catalog to latest-versioned entries only
        val filteredByLatest = catalog.presets
            .groupBy { it.contentId }
            .mapValues { it.value.maxWithOrNull(catalogComparator) }
            .mapValues { it.value!! }

        Logr.logDebug(
            TAG,
            "Filtered catalog to latest versions: ${catalog.presets.size} -> ${filteredByLatest.size} entries"
        )

        // Holds one entry per contentId; groupBy never makes an empty group, so the earlier
        // non-null assertion holds. index starts at 0 and is reported as index + 1 of the size.
        filteredByLatest
            .entries
            .forEachIndexed { index, (_, catalogEntry) ->
                val catalogBundleId = entryToBundleId(catalogEntry)
                // When nothing is installed for this contentId, a fresh list is made; it joins
                // manifest only at the assignment after a successful install.
                val manifestVersionsForId = manifest[catalogBundleId.contentId] ?: mutableListOf()
                // The first id in the sorted list is the one that the catalog entry is compared
                // against.
                val latestManifestVersion = manifestVersionsForId.firstOrNull()

                // Builds a log prefix such as "3 of 10: <id> --".
                val statusForCatalogEntry = (index + 1).toString() +
                        " of ${filteredByLatest.size}: $catalogBundleId" +
                        " --"

                val uuid = catalogEntry.uuid.lowercase(Locale.getDefault())
                // True when nothing is installed, so a first install takes this branch too.
                if (isNewerVersion(catalogBundleId, latestManifestVersion)) {
                    val installingStatus = if (latestManifestVersion != null) {
                        Logr.logDebug(TAG, "$statusForCatalogEntry Updating from $latestManifestVersion")
                        // Removes only the ids whose uninstall returned true. This list is shared
                        // with stalePresetCandidates, so an id that fails here is tried again in
                        // the stale pass. Old versions are gone before the new install is tried.
                        manifestVersionsForId.removeAll { entry -> bundleInventory.uninstall(entry) }
                        CookProgramInstallStatus.UpdatingCookProgram(
                            index + 1,
                            filteredByLatest.size,
                            uuid
                        )
                    } else {
                        Logr.logDebug(TAG, "$statusForCatalogEntry Installing ...")
                        CookProgramInstallStatus.InstallingCookProgram(
                            index + 1,
                            filteredByLatest.size,
                            uuid
                        )
                    }
                    // Progress is reported before the source is fetched and installed, so
                    // listeners see the entry start even if the install fails.
                    updateProgress(installingStatus)

                    val source = catalogProvider.sourceFor(catalogEntry)
                    // loadBundle runs only after a successful install, using the catalog's id.
                    val afterAttemptingInstallStatus = if (bundleInventory.installFromSource(source, catalogBundleId)) {
                        val cookProgram = bundleInventory.loadBundle(catalogBundleId, locale)

                        // Counted as an update even if loadBundle then returns null and the status
                        // reports a failure.
                        updateCount++
                        manifestVersionsForId.add(catalogBundleId)
                        // Keeps the list in order so that firstOrNull keeps its meaning.
                        manifestVersionsForId.sort()
                        manifest[catalogBundleId.contentId] = manifestVersionsForId
                        if (cookProgram != null) {
                            CookProgramInstallStatus.SuccessfullyInstalledOrUpdatedCookProgram(
                                index + 1,
                                filteredByLatest.size,
                                cookProgram
                            )
                        } else {
                            CookProgramInstallStatus.FailedInstallOrUpdateCookProgram(
                                index + 1,
                                filteredByLatest.size,
                                uuid
                            )
                        }

                    } else {
                        // install failed: report the failure
                        CookProgramInstallStatus.FailedInstallOrUpdateCookProgram(
                            index + 1,
                            filteredByLatest.size,
                            uuid
                        )
                    }
                    // Every entry that needed work gets exactly two progress calls: the start
                    // status and the result status.
                    updateProgress(afterAttemptingInstallStatus)
                } else {
                    Logr.logDebug(TAG, "$statusForCatalogEntry Already up-to-date")
                    // An entry already up to date gets a single status and triggers no install.
                    updateProgress(
                        CookProgramInstallStatus.UpToDateCookProgram(index + 1, filteredByLatest.size)
                    )
                }

                // Remove as we have seen this entry
                stalePresetCandidates[catalogBundleId.contentId]?.remove(catalogBundleId)
            }
        // Sent once, after every catalog entry has been handled.
        updateProgress(CookProgramInstallStatus.UninstallingCookPrograms)
        // toMutableMap copied only the map, so these lists are the same objects as manifest's. Ids
        // uninstalled during an update, and ids matching a catalog entry, have already been
        // removed from them. What is left are installed ids with no matching latest catalog entry,
        // plus any uninstall that failed earlier.
        stalePresetCandidates
            .forEach { (_, bundleIds) ->
                bundleIds
                    .forEach {
                        Logr.logDebug(
                            TAG,
                            "Not in catalog / Not the latest entry. Uninstalling: $it"
                        )
                        // Failed uninstalls are only logged and leave updateCount unchanged.
                        if (bundleInventory.uninstall(it)) {
                            updateCount++
                        }
                    }
            }
        Logr.logDebug(TAG, "Done processing catalog. Number of entries updated: $updateCount")

        return updateCount
    }

    /**
     * @return true if proposed version is newer than installed version
     */
    private fun isNewerVersion(proposed: BundleId, old: BundleId?): Boolean {
        // With old at (bundle 2, content 5), (2,6) and (3,0) count as newer, while (2,5) and (1,9)
        // do not.
        return old == null ||
                proposed.bundleVersion > old.bundleVersion ||
                (proposed.bundleVersion == old.bundleVersion && proposed.contentVersion > old.contentVersion)
    }

    /**
     * Delegates to the inventory and returns whatever it loads, including null.
     */
    fun readInstalled(id: BundleId, locale: Locale? = null): P? {
        return bundleInventory.loadBundle(id, locale)
    }

    fun readInstalled(uuid: UUID, locale: Locale? = null): P? {
        // Entries whose uuid string is not a valid UUID are treated as non-matching instead of
        // throwing. UUID values are compared, so the letter case of the string does not matter.
        val id = bundleInventory.findBundle { entry ->
            try {
                uuid == UUID.fromString(entry.uuid)
            } catch (e: IllegalArgumentException) {
                false
            }
        }

        return if (id != null) readInstalled(id, locale) else null
    }

    suspend fun syncBundles(
        locale: Locale? = null,
        diskReadSucceeded: suspend (Set<CookProgram>) -> Unit,
        updateProgress: suspend (CookProgramInstallStatus) -> Unit,
        syncSucceeded: suspend (Set<CookProgram>, Int) -> Unit,
        failed: suspend () -> Unit
    ) {
        // getAndSet both tests and claims the flag in one atomic step, so two callers cannot both
        // pass.
        if (syncing.getAndSet(true)) {
            Logr.logDebug(TAG, "Already syncing. Ignoring request to sync.")
            return
        }

        // Any throwable, including one thrown by a callback, is logged and routed to failed(); the
        // flag is always reset.
        try {
            updateProgress(CookProgramInstallStatus.StartedCookProgramInstall)

            // grouped by content id
            val installedBundles: MutableMap<String, MutableList<InstalledBundle<P>>> = mutableMapOf()
            val programs: MutableMap<String, P> = mutableMapOf()
            // Sorting by BundleId means that, for each contentId, the list is in that order and
            // programs keeps the program loaded last.
            bundleInventory
                .loadAllBundles(locale)
                .toSortedMap()
                .forEach { (bundleId, program) ->
                    installedBundles[bundleId.contentId]?.add(InstalledBundle(bundleId, program))
                        ?: run {
                            installedBundles[bundleId.contentId] =
                                mutableListOf(InstalledBundle(bundleId, program))
                        }
                    programs[bundleId.contentId] = program
                }

            updateProgress(CookProgramInstallStatus.ReadingPreviouslyInstalled)

            // Listeners receive the installed programs, one per contentId, before any network work
            // starts.
            diskReadSucceeded(programs.values.toSet())

            updateProgress(CookProgramInstallStatus.DownLoadingCookProgramCatalog)
            // The tags come from distributionTags, which is initialised in this class as an empty
            // list.
            val distribution = Distribution(distributionTags)

            val catalog = catalogProvider.fetchCatalog(distribution)
            Logr.logDebug(TAG, "Fetched catalog: ${catalog.presets.size} entries")

            val updateCount = handleCatalog(locale, updateProgress, installedBundles, catalog)

            // Bundles are reloaded after handleCatalog, so the callback sees the state after
            // installs and uninstalls. It receives every installed program, not one per contentId.
            syncSucceeded(bundleInventory.loadAllBundles(locale).values.toSet(), updateCount)
        } catch (e: Throwable) {
            Logr.logWarn(TAG, e, "Failed to sync bundles")
            failed()
        } finally {
            syncing.set(false)
        }
    }

    private var distributionTags: List<String> =
        mutableListOf()

    /**
     * Pairs an installed id with the program loaded for it.
     */
    private data class InstalledBundle<P : CookProgram>(
        val id: BundleId,
        val program: P
    )

    /**
     * fetchCatalog is called once per sync; sourceFor is called only for entries that need
     * installing.
     */
    interface CatalogProvider {
        fun fetchCatalog(distribution: Distribution): CookPresetsCatalog
        fun sourceFor(entry: CookPresetsCatalog.Entry): BundleInventory.Source
    }

    companion object {
        /**
         * Builds a controller for Saber programs from a cloud catalog provider and the Saber
         * bundle inventory.
         */
        fun createSaber(
            context: Context,
            model: ApplianceModel,
            juneApi: JuneApi,
            bundleVerifier: BundleVerifier,
            zipExtractor: ZipExtractor,
            objectMapper: ObjectMapper,
            junePresetsDownloader: Downloader
        ): PresetsController<SaberCookProgram> {
            return PresetsController(
                SaberCloudCatalogProvider(model, juneApi, junePresetsDownloader),
                SaberBundleInventory(context, model, bundleVerifier, zipExtractor, objectMapper)
            )
        }

        /**
         * requireNotNull throws IllegalArgumentException when serialNumber is null. The OvenModel
         * is converted with toApplianceModel for both the provider and the inventory.
         */
        fun createOven(
            context: Context,
            model: OvenModel,
            serialNumber: String?,
            juneApi: JuneApi,
            bundleVerifier: BundleVerifier,
            zipExtractor: ZipExtractor,
            objectMapper: ObjectMapper,
            junePresetsDownloader: Downloader
        ): PresetsController<CookProgram> {
            return PresetsController(
                OvenCatalogProvider(
                    model.toApplianceModel(),
                    requireNotNull(serialNumber),
                    juneApi,
                    junePresetsDownloader
                ),
                OvenBundleInventory(
                    context,
                    model.toApplianceModel(),
                    bundleVerifier,
                    zipExtractor,
                    objectMapper
                )
            )
        }
    }
}
