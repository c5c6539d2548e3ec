/*
 * Checks a bundle directory against its JSON manifest. The manifest must exist and parse, the
 * count of leaf files other than the manifest must equal the item count, and each item must exist
 * with the listed size and digests. The checks run in that order, and the first failure logs a
 * warning and returns false.
 */
package com.zensaro.sdk.cloud.bundle

import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.models.HashInfo
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.listLeafFiles
import com.zensaro.sdk.cloud.util.readJsonOrNull
import com.zensaro.security.Cipher
import java.io.File
import java.security.MessageDigest

@SdkSingleton
open class BundleVerifier(
    private val cipher: Cipher,
    private val objectMapper: ObjectMapper
) {
    /**
     * Expected size and digests for one manifest item.
     */
    data class CheckInfo(
        val hashes: List<HashInfo>,
        val size: Int
    )

    private fun checkFileCount(bundleDir: File, manifestFile: File, manifest: BundleManifest): Boolean {
        /**
         * The manifest is not one of its own items, e.g. 3 items plus the manifest gives 4 leaf
         * files, and 3 are compared.
         */
        val files = listLeafFiles(bundleDir).toMutableSet().apply { remove(manifestFile) }
        val manifestCount = manifest.items.size
        val dirCount = files.size
        if (manifestCount != dirCount) {
            Logr.logWarn(TAG, "Failed. Manifest item count ($manifestCount) does not match directory file count ($dirCount): $bundleDir")
            return false
        }
        return true
    }

    private fun bytesToHex(bytes: ByteArray): String {
        // Each byte becomes two lowercase hex digits, e.g. -1 becomes "ff", matching the
        // lowercased manifest digest.
        return bytes.map { "%02x".format(it) }.joinToString("")
    }

    private fun List<BundleManifest.Hash>.toHashInfos(): List<HashInfo> {
        return map { HashInfo(algorithm = it.algorithm, digest = it.digest) }
    }

    private fun verifyFile(bundleFile: File, checkInfo: CheckInfo): Boolean {
        // Short-circuits, so a file of the wrong size is never read for hashing.
        return bundleFile.exists() && verifySize(bundleFile, checkInfo.size) && verifyHashes(bundleFile, checkInfo.hashes)
    }

    private fun verifyHashes(bundleFile: File, hashes: List<HashInfo>): Boolean {
        // Every listed hash must match, and an empty list passes. Any algorithm other than
        // "SHA-256" yields a null file digest and fails. The file is re-read for each SHA-256
        // entry.
        val isVerified = hashes.all {
            val isEncrypted = it.algorithm == "SHA-256"
            val encryptedHash = if (isEncrypted) MessageDigest.getInstance("SHA-256").digest(bundleFile.readBytes()) else null
            // Lowercasing makes the hex case in the manifest irrelevant.
            val manifestDigest = it.digest.toLowerCase()
            val fileDigest = encryptedHash?.let { bytesToHex(it) }
            manifestDigest == fileDigest
        }
        if (!isVerified) Logr.logWarn(TAG, "Failed. Hash does not match manifest: $bundleFile")
        return isVerified
    }

    private fun verifySize(bundleFile: File, size: Int): Boolean {
        val isVerified = bundleFile.length().toInt() == size
        if (!isVerified) Logr.logWarn(TAG, "Failed. File size does not match manifest: $bundleFile")
        return isVerified
    }

    fun verifyBundle(bundleDir: File): Boolean {
        val manifestFile = BundleHelper.manifestFileOf(bundleDir)
        if (!manifestFile.isFile) {
            Logr.logWarn(TAG, "Failed. Manifest file does not exist: $manifestFile")
            return false
        }

        // A null parse result logs a warning and returns false from verifyBundle itself.
        val manifest = manifestFile.readJsonOrNull<BundleManifest>(objectMapper) ?: run {
            Logr.logWarn(TAG, "Failed. Unable to parse manifest file: $manifestFile")
            return false
        }

        // The count check runs first, so an empty item list only passes when the directory holds
        // nothing but the manifest.
        if (!checkFileCount(bundleDir, manifestFile, manifest)) return false
        // Stops at the first failing item. Item names resolve relative to bundleDir.
        return manifest.items.all { manifestItem ->
            val itemFile = File(bundleDir, manifestItem.name)
            val checkInfo = CheckInfo(hashes = manifestItem.hashes.toHashInfos(), size = manifestItem.size)
            verifyFile(itemFile, checkInfo)
        }
    }

    companion object {
        private const val TAG = "BundleVerifier"
    }
}
