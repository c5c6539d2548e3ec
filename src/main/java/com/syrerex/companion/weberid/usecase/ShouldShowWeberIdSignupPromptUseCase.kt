package com.syrerex.companion.weberid.usecase

import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/**
 * Determines whether the WeberID signup prompt should be displayed based on
 * signup eligibility, the paired appliances and the user's current login state.
 */
internal class ShouldShowWeberIdSignupPromptUseCase(
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val getShouldShowWeberIdSignupPrompt: ShouldShowWeberIdSignupPrompt,
    private val getWeberIdIsLoggedInUseCase: GetWeberIdIsLoggedInUseCase,
) {
    /**
     * Emits true when:
     * * WeberID is enabled and the signup prompt is pending
     * * User has at least one paired appliance
     * * User is not logged in to WeberID
     * */
    operator fun invoke(): Flow<Boolean> =
        combine(
            getShouldShowWeberIdSignupPrompt(),
            getWeberIdIsLoggedInUseCase()
        ) { shouldShowPrompt, isLoggedIn ->
            val shouldDisplayScreenByAppliance = getPairedApplianceListUseCase.pairedAppliances()
                .first()
                ?.isNotEmpty() ?: false
            // Appliances are sampled once per emission of the other two flows, so a change in the
            // appliance list alone does not re-emit. A null list counts as no appliances.
            shouldShowPrompt && shouldDisplayScreenByAppliance && !isLoggedIn
        }.distinctUntilChanged()
}
