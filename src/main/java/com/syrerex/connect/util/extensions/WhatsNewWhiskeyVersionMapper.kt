package com.syrerex.connect.util.extensions

import app.shared.core.model.device.DeviceProperties

object WhatsNewWhiskeyVersionMapper : (DeviceProperties) -> String? {

    override fun invoke(properties: DeviceProperties): String? {
        // May return null, so callers must handle a missing controller version.
        return properties.whiskeyControllerVersion
    }
}
