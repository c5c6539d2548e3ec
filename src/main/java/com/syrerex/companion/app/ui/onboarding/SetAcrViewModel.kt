/*
 * Applies an ACR template to an appliance, starting from a scanned QR code, a typed product serial
 * or a known SKU. Each entry path works out a SKU and a serial, then hands them to
 * fetchInfoAndSetACROnAppliance. That method looks up appliance info by SKU, sends its template
 * through the pairing use case, and advances onboarding progress on success. acrState tracks
 * scanning and the apply step, while fetchSerialInfoState tracks only the serial-to-SKU lookup. A
 * successful lookup then starts the apply step, and a retry reuses the identifiers kept in a
 * FailedToSetAcr state.
 */
package com.syrerex.companion.app.ui.onboarding

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.common.pairing.SetSiLabsACRUseCase
import com.syrerex.companion.nux.NextCompanionNuxProgressUseCase
import com.syrerex.companion.rest.FetchSkuFromSerialUseCase
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class SetAcrViewModel(
    private val setSiLabsAcrUseCase: SetSiLabsACRUseCase,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val fetchSkuFromSerialUseCase: FetchSkuFromSerialUseCase,
    private val nextCompanionNuxProgressUseCase: NextCompanionNuxProgressUseCase,
    private val dispatcherProvider: DispatcherProvider,
) :
    ViewModel() {

    private val log = logging()

    private val mutableAcrState = MutableStateFlow<AcrScreenState>(AcrScreenState.Idle)

    /**
     * Kept apart from acrState so lookup progress and lookup failures can be shown separately from
     * the apply result; Success carries the SKU found.
     */
    private val mutableFetchSerialInfoState = MutableStateFlow<FetchSerialInfoState>(FetchSerialInfoState.Idle)

    val acrState: StateFlow<AcrScreenState> = mutableAcrState.asStateFlow()

    val fetchSerialInfoState: StateFlow<FetchSerialInfoState> = mutableFetchSerialInfoState.asStateFlow()

    fun startScanning() {
        log.debug { "startScanning" }
        mutableAcrState.value = AcrScreenState.Scanning
    }

    /**
     * A blank or whitespace-only serial stops at InvalidSerial before any lookup. The trimmed
     * serial, not the raw input, is passed to both the lookup and the apply step. A null SKU ends
     * at Failed and leaves acrState untouched.
     */
    fun fetchSkuFromSerialAndApplyACR(applianceId: String, productSerial: String) {
        viewModelScope.launch(dispatcherProvider.io()) {
            val serial = productSerial.trim()
            if (serial.isEmpty()) {
                mutableFetchSerialInfoState.value = FetchSerialInfoState.InvalidSerial
                return@launch
            }
            mutableFetchSerialInfoState.value = FetchSerialInfoState.InProgress
            val sku = fetchSkuFromSerialUseCase(
                applianceId,
                serial,
            )
            if (sku != null) {
                log.debug { "fetchSerialInfo sku:$sku" }
                mutableFetchSerialInfoState.value = FetchSerialInfoState.Success(sku)
                // Launches its own coroutine in viewModelScope instead of continuing inside this
                // IO job.
                fetchInfoAndSetACROnAppliance(applianceId, serial, sku)
            } else {
                mutableFetchSerialInfoState.value = FetchSerialInfoState.Failed
            }
        }
    }

    /**
     * acrState moves from FetchingApplianceInfo to SettingAcrOnAppliance, then to Success or
     * FailedToSetAcr. Missing info or a missing template goes straight to FailedToFetchInfo.
     */
    private fun fetchInfoAndSetACROnAppliance(applianceId: String, productSerial: String, sku: String) {
        viewModelScope.launch {
            mutableAcrState.value = AcrScreenState.FetchingApplianceInfo
            // Only the first emission is used. A flow that completes without emitting gives null
            // and ends at FailedToFetchInfo.
            val applianceInfo: ApplianceInfo? = applianceInfoRepository.observeApplianceInfoByKeys(
                sku,
                null,
                false,
            ).firstOrNull()

            log.debug { "[$sku:$applianceId:$productSerial] applianceInfo: $applianceInfo" }
            val acrTemplate = applianceInfo?.acrTemplate
            if (applianceInfo != null && acrTemplate != null) {
                mutableAcrState.value = AcrScreenState.SettingAcrOnAppliance
                log.info { "[$sku:$applianceId:$productSerial] acrTemplate-$acrTemplate" }
                val success = setSiLabsAcrUseCase.invoke(
                    applianceId,
                    acrTemplate,
                    sku,
                    productSerial,
                )
                // The three identifiers are stored in the failure state so retryFailedAcr can
                // rerun this method with the same inputs.
                if (!success) {
                    mutableAcrState.value = AcrScreenState.FailedToSetAcr(
                        applianceId = applianceId,
                        productSerial = productSerial,
                        sku = sku,
                    )
                    return@launch
                }
                // Progress is advanced only after a successful apply, and before Success is
                // published.
                nextCompanionNuxProgressUseCase(applianceId, false, false)
                mutableAcrState.value = AcrScreenState.Success(applianceInfo)
            } else {
                log.info { "[$sku:$applianceId:$productSerial] failed to get applianceInfo: $sku:$applianceId:$productSerial" }
                mutableAcrState.value = AcrScreenState.FailedToFetchInfo
            }
        }
    }

    // Requests the URL and returns the one reached after following redirects.
    private suspend fun getUrlForShortened(uri: Uri): Uri? {
        // A new client is built on each call. Any exception, including a URL the request builder
        // rejects, is logged and turned into null.
        val url = withContext(dispatcherProvider.io()) {
            return@withContext try {
                val client = OkHttpClient.Builder().build()
                val request = Request.Builder()
                    .url(uri.toString())
                    .build()
                // The response's request is the last hop after OkHttp follows redirects, so its
                // URL is the resolved one; use closes the response.
                val urlString = client.newCall(request).execute().use { it.request.url.toString() }
                Uri.parse(urlString)
            } catch (ex: Exception) {
                log.error(ex) { "failed to parse shortened url: $uri" }
                null
            }
        }
        return url
    }

    fun onScannerError(errorString: String) {
        log.warn { "Scanner error: $errorString" }
        mutableAcrState.value = AcrScreenState.QrCodeError
    }

    fun resetToIdle() {
        log.info { "resetToIdle called" }
        mutableAcrState.value = AcrScreenState.Idle
    }

    /**
     * Only FailedToSetAcr holds enough data to retry. From any other state the screen is moved to
     * FailedToFetchInfo instead.
     */
    fun retryFailedAcr() {
        val failedState = mutableAcrState.value
        if (failedState is AcrScreenState.FailedToSetAcr) {
            fetchInfoAndSetACROnAppliance(
                applianceId = failedState.applianceId,
                productSerial = failedState.productSerial,
                sku = failedState.sku,
            )
        } else {
            mutableAcrState.value = AcrScreenState.FailedToFetchInfo
        }
    }

    fun searchForGrill() {
        log.info { "searchForGrill called" }
        mutableAcrState.value = AcrScreenState.ManualSerialEntry
    }

    fun resetFetchSerialInfo() {
        mutableFetchSerialInfoState.value = FetchSerialInfoState.Idle
    }

    /**
     * Blank codes, links that can't be resolved and URLs without a sku parameter all end at
     * QrCodeError.
     */
    fun setAcrForApplianceFromQrCode(applianceId: String, qrCodeUrl: String?) {
        log.debug { "setAcrForAppliance: $qrCodeUrl" }
        viewModelScope.launch {
            if (qrCodeUrl.isNullOrBlank()) {
                mutableAcrState.value = AcrScreenState.QrCodeError
                return@launch
            }
            var uri: Uri? = Uri.parse(qrCodeUrl)
            val sku: String?
            val productSerial: String?
            // Codes not pointing at the app host are shortened links that must be resolved first.
            if (!(uri?.host?.equals("app.company.example", ignoreCase = true) ?: false)) {
                uri = getUrlForShortened(uri!!)
            }
            if (uri == null) {
                mutableAcrState.value = AcrScreenState.QrCodeError
                return@launch
            }
            sku = uri.getQueryParameter("sku")
            if (sku == null) {
                mutableAcrState.value = AcrScreenState.QrCodeError
                return@launch
            }
            // With service-kit=true and sku "12345", the serial becomes "0000000000012345". SKUs
            // of 16 or more characters pass through unchanged. Otherwise a missing product-serial
            // becomes an empty string and is still passed on.
            productSerial =
                if (uri.getQueryParameter("service-kit")?.equals("true", ignoreCase = true) == true) {
                    sku.padStart(16, '0')
                } else {
                    uri.getQueryParameter("product-serial") ?: ""
                }
            log.info { "[$sku:$applianceId:$productSerial] setAcrForAppliance: $sku" }
            fetchInfoAndSetACROnAppliance(applianceId, productSerial, sku)
        }
    }

    /**
     * Uses the same serial rule as the QR path, minus the URL parsing. A null isServiceKit counts
     * as false.
     */
    fun setAcrForSku(
        applianceId: String,
        sku: String,
        isServiceKit: Boolean?,
        productSerial: String?,
    ) {
        log.debug { "setAcrForSku: $sku" }
        viewModelScope.launch {
            // Service kits use the zero-padded SKU as their serial.
            val serial = if (isServiceKit == true) {
                // padStart adds leading zeros up to 16 characters and never shortens a longer SKU.
                sku.padStart(16, '0')
            } else {
                productSerial ?: ""
            }
            log.info { "[$sku:$applianceId:$productSerial] setAcrForAppliance: $sku" }
            fetchInfoAndSetACROnAppliance(applianceId, serial, sku)
        }
    }
}
