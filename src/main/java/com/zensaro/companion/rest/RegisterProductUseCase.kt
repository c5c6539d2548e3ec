/*
 * Registers a paired appliance by finding it in the current paired list, filling a request body
 * from it and from the user's details, and posting it through ProductRegistrationService.
 */
package com.zensaro.companion.rest

import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.pairing.GetPairedApplianceListUseCase
import kotlinx.coroutines.flow.first
import retrofit2.Response
import java.util.Locale

class RegisterProductUseCase(
    private val productRegistrationService: ProductRegistrationService,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val localeHelper: LocaleHelper
) {
    suspend fun register(
        applianceId: String,
        firstName: String,
        lastName: String,
        email: String,
        newsletterSignup: Boolean
    ): Response<Unit> {
        // first() suspends until the flow emits once, then uses that single snapshot of the list.
        val applianceList = getPairedApplianceListUseCase.getPairedApplianceList().first()
        // An unknown id throws here, before any network call.
        val applianceModel = applianceList.firstOrNull { it.id == applianceId }
            ?: throw IllegalStateException("Could not find paired appliance $applianceId")
        // A null appliance name is sent as an empty serial number.
        val applianceSerialNumber = applianceModel.name ?: ""
        val deviceModel = applianceModel.model.deviceModel
        val deviceId = applianceModel.data.deviceId
        // Locale.toString() uses underscores, so a language tag like en-US becomes en_US.
        val locale = Locale.forLanguageTag(localeHelper.getLanguageCode()).toString()
        val requestBody = ProductRegistrationRequestBody(
            applianceSerialNumber = applianceSerialNumber,
            grillSerialNumber = "",
            model = deviceModel,
            deviceId = deviceId,
            marketingOptIn = newsletterSignup,
            firstName = firstName,
            lastName = lastName,
            email = email,
            locale = locale
        )
        // The Response is returned as is, so callers must check isSuccessful themselves.
        return productRegistrationService.registerDevice(body = requestBody)
    }
}
