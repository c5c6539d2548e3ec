/*
 * The key selector for that distinctUntilChangedBy: it returns the whiskey controller version,
 * which may be null.
 */
package com.syrerex.connect.util.extensions

import com.syrerex.connect.models.device.DeviceProperties

object WhatsNewWhiskeyVersionMapper : (DeviceProperties) -> String? {

    override fun invoke(properties: DeviceProperties): String? {
        return properties.whiskeyControllerVersion
    }
}
