package com.syrerex.connect.usecase

import core.app.shared.gateway.WhatsNewNotificationGateway
import com.syrerex.connect.usecase.UseCase

class WhatsNewUpdateShownUseCase(val whatsNewNotificationGateway: WhatsNewNotificationGateway) :
    UseCase<String, Unit>() {

    /**
     * Returns Unit, never null, so invoke posts SUCCESS unless markUpdateAsShown throws.
     */
    override suspend fun execute(data: String) {
        whatsNewNotificationGateway.markUpdateAsShown(data)
    }
}
