package com.zensaro.sdk.cloud.bundle

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.config.ClearOnEnvironmentChange
import com.zensaro.model.ApplianceModel
import com.zensaro.model.BundleId
import com.zensaro.sdk.cloud.rest.Downloader
import com.zensaro.sdk.cloud.rest.SimpleDownloadable
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.forEachLeafFile
import com.zensaro.sdk.cloud.util.readJsonOrNull
import com.zensaro.sdk.cloud.util.writeStreamToFile
import com.zensaro.util.DispatcherProvider
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.UUID
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.withContext

/**
 * Manages installed and loaded "bundles" of versioned content.
 *
 * Installed bundles are loaded from disk by the [deserializer] on request.
 *
 * @property installDir Directory for installed bundles.
 * @property stagingDir Directory for staging bundles during installation.
 * @property verifier Bundle verification logic.
 * @property zipExtractor Zip extraction logic.
 * @property objectMapper Object mapper for reading the bundle info files; also passed to the
 * deserializer.
 * @property deserializer Factory for the JSON files in each bundle.
 * @param B The type of content in the bundle.
 */
class BundleInventory<B>(
    private val installDir: File,
    private val stagingDir: File,
    private val verifier: BundleVerifier,
    private val zipExtractor: ZipExtractor,
    private val objectMapper: ObjectMapper,
    private val deserializer: (BundleInventory<B>, BundleId, ObjectMapper, Locale?) -> B,
) {
    /**
     * Creates a new [BundleInventory] configured for a specific vendor and model within the
     * app's private file storage.
     *
     * @param context The application context.
     * @param vendor The vendor name.
     * @param model The model.
     * @param bundleVerifier Bundle verification logic.
     * @param zipExtractor Zip extraction logic.
     * @param objectMapper JSON parsing for the deserializer implementation.
     * @param deserializer Factory for the JSON files in each bundle.
     */
    constructor(
        context: Context,
        vendor: String,
        model: ApplianceModel,
        bundleVerifier: BundleVerifier,
        zipExtractor: ZipExtractor,
        objectMapper: ObjectMapper,
        deserializer: (BundleInventory<B>, BundleId, ObjectMapper, Locale?) -> B,
    ) : this(
        File(getInstallRoot(context), buildVendorPath(vendor, model)),
        File(getCacheRoot(context), buildVendorPath(vendor, model)),
        bundleVerifier,
        zipExtractor,
        objectMapper,
        deserializer
    )

    /**
     * Install and uninstall take the write lock, and loading and searching take the read lock, so
     * readers never see a bundle directory mid-move or mid-delete.
     */
    private val rwLock = ReentrantReadWriteLock()

    sealed class Source {
        abstract fun writeTo(destFile: File): Boolean

        class Stream(private val inputStream: InputStream, private val tag: String) : Source() {
            /**
             * Writes from the stream's current position.
             */
            override fun writeTo(destFile: File): Boolean = destFile.writeStreamToFile(inputStream)

            override fun toString(): String {
                return "[Stream Bundle: $tag]"
            }
        }

        class Web(private val url: String, private val downloader: Downloader<File>) : Source() {
            override fun writeTo(destFile: File): Boolean {
                val downloadable = SimpleDownloadable(url)
                return downloader.download(downloadable, destFile)
            }

            override fun toString(): String {
                return "[Web Bundle: $url]"
            }
        }
    }

    companion object {
        private const val TAG = "BundleInventory"

        private fun buildVendorPath(vendor: String, model: ApplianceModel): String {
            // For example, vendor "v" and platform "p" give "v/p" under both roots.
            return listOf(vendor, model.platform).joinToString(File.separator)
        }

        /**
         * Creates an environment listener that will clear out all of the cached or installed files.
         *
         * @param dispatcherProvider To dispatch work on an IO thread.
         */
        fun clearOnEnvironmentChange(
            context: Context,
            dispatcherProvider: DispatcherProvider
        ): ClearOnEnvironmentChange {
            return object : ClearOnEnvironmentChange {
                override suspend fun clearEnvironmentData() {
                    // Deletes the roots for every vendor and model and takes no inventory's lock.
                    withContext(dispatcherProvider.io) {
                        getInstallRoot(context).deleteRecursively()
                        getCacheRoot(context).deleteRecursively()
                    }
                }
            }
        }

        // Root of all installed bundles in the app's private files.
        internal fun getInstallRoot(context: Context): File {
            return File(context.filesDir, "presets")
        }

        // Root of all staged bundles in the app's cache.
        internal fun getCacheRoot(context: Context): File {
            return File(context.cacheDir, "presets")
        }
    }

    fun BundleId.getBundleDir(): File {
        // Any '/' in contentId becomes '_' so each bundle is a single directory level. For
        // example, contentId "a/b" with bundleVersion 2 and contentVersion 5 gives "a_b_v2.5".
        return File(installDir, "${contentId.sanitizePath()}_v$bundleVersion.$contentVersion")
    }

    /**
     * Installs a new bundle from a [source].
     *
     * @param source The archive from which to install the bundle.
     * @param id The identifier for the bundle contents within the file.
     *
     * @return Whether this operation was successful or not.
     */
    internal fun installFromSource(source: Source, id: BundleId): Boolean {
        // A fresh UUID directory per call keeps concurrent installs from sharing files. Staging
        // runs without the lock, which is taken only in copyToInstallDir.
        val bundleStagingDir = File(stagingDir, UUID.randomUUID().toString())
        try {
            if (!bundleStagingDir.mkdirs()) {
                Logr.logWarn(
                    TAG,
                    "Unable to create staging directory for $id: $source -> $bundleStagingDir"
                )
                return false
            }

            val tempFile = File(bundleStagingDir, "staging-${UUID.randomUUID()}.zip")

            if (!source.writeTo(tempFile)) {
                Logr.logWarn(TAG, "Copy failed for $id: $source -> $tempFile")
                return false
            }

            if (!zipExtractor.extract(tempFile, bundleStagingDir)) {
                Logr.logWarn(TAG, "Unzip failed for $id: $tempFile")
                return false
            }

            // The zip sits inside the staging directory, and every file there is later moved into
            // the install directory. It must be gone before verification and the move.
            if (!tempFile.delete()) {
                Logr.logWarn(TAG, "Unable to delete staging zip file for $id: $tempFile")
                return false
            }

            if (!verifier.verifyBundle(bundleStagingDir)) {
                Logr.logWarn(TAG, "Bundle verification failed for $id: $bundleStagingDir")
                return false
            }

            // Move the extracted bundle into the installation directory.
            return copyToInstallDir(bundleStagingDir, id)
        } finally {
            // Always delete whatever is in the staging directory as it's no longer needed.
            if (!bundleStagingDir.deleteRecursively()) {
                Logr.logWarn(TAG, "Cleanup failed for $id: $bundleStagingDir")
            }
        }
    }

    /**
     * Deletes the installed files of a bundle and returns whether this succeeded.
     */
    internal fun uninstall(id: BundleId): Boolean {
        return rwLock.write {
            val installedPath = id.getBundleDir()
            when {
                // A missing directory counts as failure, so uninstalling twice returns false the
                // second time.
                !installedPath.isDirectory -> {
                    Logr.logWarn(
                        TAG,
                        "Uninstall failed for $id. Directory does not exist: $installedPath"
                    )
                    return@write false
                }

                installedPath.deleteRecursively() -> {
                    Logr.logDebug(TAG, "Successfully uninstalled $id: $installedPath")
                    return@write true
                }

                else -> {
                    Logr.logWarn(
                        TAG,
                        "Uninstall failed for $id. Files could not be deleted: $installedPath"
                    )
                }
            }

            // Reached only when deleteRecursively failed, possibly after deleting part of the
            // bundle.
            false
        }
    }

    /**
     * Returns the loaded content of a bundle from disk.
     *
     * @param id The identifier of the bundle to load.
     *
     * @return The bundle model corresponding to the given identifier.
     */
    fun loadBundle(id: BundleId, locale: Locale?): B {
        // The read lock is reentrant, so this can be called from loadAllBundles while it already
        // holds the read lock. The deserializer receives this inventory, for example to use
        // getBundleFile.
        return rwLock.read {
            deserializer(this, id, objectMapper, locale)
        }
    }

    /**
     * Returns a map of all the loaded bundles from disk.
     *
     * Returns only the bundles that are already on disk. The method will not install any new
     * bundles.
     *
     * @return A map of all installed items to their loaded content.
     */
    fun loadAllBundles(locale: Locale?): Map<BundleId, B> {
        return rwLock.read {
            // A missing install directory yields an empty map. Entries without a readable info
            // file are dropped, and if two entries map to the same BundleId, associate keeps the
            // later one.
            installDir.takeIf { it.isDirectory }
                ?.listFiles()
                ?.mapNotNull { it.readBundleInfo() }
                ?.map { it.toBundleId() }
                ?.mapNotNull { id -> loadBundle(id, locale)?.let { id to it } }
                ?.associate { it }
                ?: emptyMap()
        }
    }

    /**
     * Resolves a specific file within the bundle's installed directory.
     *
     * @param id The [BundleId] identifying the bundle.
     * @param relativePath The path to the file relative to the bundle root.
     *
     * @return The resolved [File] pointer. The file may or may not exist.
     */
    fun getBundleFile(id: BundleId, relativePath: String): File {
        // Takes no lock and does not check relativePath, so the returned file may lie outside the
        // bundle directory or be removed concurrently.
        return File(id.getBundleDir(), relativePath)
    }

    /**
     * Attempts to find a bundle by evaluating the specified [predicate].
     *
     * @param predicate The logic that determines if a bundle is the "Target" bundle you are
     * searching for.
     *
     * @return The bundle identifier if one is found, or null.
     */
    fun findBundle(predicate: (BundleInfo) -> Boolean): BundleId? {
        return rwLock.read {
            // listFiles gives no guaranteed order, so when several bundles match, which one is
            // returned is not fixed.
            installDir.takeIf { it.isDirectory }
                ?.listFiles()
                ?.mapNotNull { it.readBundleInfo() }
                ?.firstOrNull { predicate(it) }
                ?.toBundleId()
        }
    }

    /**
     * Moves a verified [stagingBundleDir] to the installation root specified by [installDir].
     *
     * @param stagingBundleDir The currently extracted bundle.
     * @param versionedContentId The id of the versioned content.
     *
     * @return Whether this operation was successful or not.
     */
    private fun copyToInstallDir(stagingBundleDir: File, versionedContentId: BundleId): Boolean {
        return rwLock.write {
            val newBundlePath = versionedContentId.getBundleDir()
            // mkdirs returns false when the directory already exists, so installing an id that is
            // already installed fails here. That early return also skips the cleanup below, so the
            // existing install is left untouched.
            if (!newBundlePath.mkdirs()) {
                Logr.logWarn(
                    TAG,
                    "Unable to create install directory for $versionedContentId: " +
                        "$stagingBundleDir -> $newBundlePath"
                )
                return@write false
            }

            try {
                val infoFile = BundleHelper.infoFileOf(stagingBundleDir)

                // Every file except the info file is moved now, and the info file is moved last. A
                // failed rename or mkdirs throws, so the catch and cleanup below handle it.
                stagingBundleDir.forEachLeafFile { srcFile ->
                    val dstFile = File(newBundlePath, srcFile.toRelativeString(stagingBundleDir))
                    if (srcFile.isFile && srcFile != infoFile) {
                        dstFile.parentFile?.mkdirs()
                        if (!srcFile.renameTo(dstFile)) {
                            throw IOException("Unable to move file: $srcFile -> $dstFile")
                        }
                    } else if (srcFile.isDirectory) {
                        if (!dstFile.mkdirs()) {
                            throw IOException("Unable to create directory: $srcFile -> $dstFile")
                        }
                    }
                }

                // Move the bundle info file last so that if anything fails, we know installation
                // didn't finish.
                val dstInfoFile = File(newBundlePath, infoFile.toRelativeString(stagingBundleDir))
                if (!infoFile.renameTo(dstInfoFile)) {
                    throw IOException("Unable to move file: $infoFile -> $dstInfoFile")
                }

                Logr.logDebug(
                    TAG,
                    "Successfully installed $versionedContentId: $stagingBundleDir -> $newBundlePath"
                )
                return@write true
            } catch (e: IOException) {
                Logr.logWarn(
                    TAG,
                    e,
                    "Copy failed for $versionedContentId: $stagingBundleDir -> $newBundlePath"
                )
            }

            // Removes whatever was already moved so a later install of the same id can recreate
            // the directory.
            if (!newBundlePath.deleteRecursively()) {
                Logr.logWarn(TAG, "Cleanup failed for $versionedContentId: $newBundlePath")
            }

            false
        }
    }

    private fun File.readBundleInfo(): BundleInfo? {
        val infoFile = BundleHelper.infoFileOf(this)
        // Returns null when the info file is missing, which also marks a bundle whose install did
        // not finish.
        return if (infoFile.isFile) {
            infoFile.readJsonOrNull(objectMapper, BundleInfo::class.java)
        } else {
            null
        }
    }

    private fun String.sanitizePath(): String = this.replace('/', '_')
}
