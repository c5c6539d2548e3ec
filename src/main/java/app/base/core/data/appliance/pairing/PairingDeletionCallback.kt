package app.base.core.data.appliance.pairing

import com.syrerex.AppliancePairing
import com.syrerex.sdk.cloud.DeletePairingCallback

/**
 * The SDK's answer to deleting a pairing, handed to [onSuccess] or [onError].
 */
class PairingDeletionCallback(
    private val manager: PairedDevicesRepository,
    private val onSuccess: () -> Unit,
    private val onError: (DeletePairingCallback.Error) -> Unit,
) : DeletePairingCallback {
    override fun onApplianceDeleted(deletedAppliance: AppliancePairing) = onSuccess()

    override fun onDeleteFailed(attemptedToDeleteAppliance: AppliancePairing, error: DeletePairingCallback.Error) = onError(error)
}
