package com.syrerex.connect.data.junesdk

import com.syrerex.connect.R

/**
 * Shows the notification asking the user to re-pair the device.
 */
class RePairingNotifier(private val controllers: ControllersDelegate) :
    () -> Unit {
    /**
     * Takes no input, so every call shows the same re-pairing notification, whatever triggered it.
     */
    override fun invoke() {
        controllers.gateway.notificationHelper.showNotification(
            titleResId = R.string.notification_title_device_re_pairing_required,
            messageResId = R.string.notification_message_device_re_pairing_required,
            isRePairing = true
        )
    }
}
