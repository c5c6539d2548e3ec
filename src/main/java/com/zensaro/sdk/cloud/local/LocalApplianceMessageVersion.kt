/*
 * Reports the message format version for local appliance traffic, fixed to
 * MessageFormatVersion.V11 and read through a getter.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.di.SdkLocalAppliance
import com.zensaro.version.MessageFormatVersion
import com.zensaro.version.MessageVersion

@SdkLocalAppliance
internal class LocalApplianceMessageVersion: MessageVersion {

    override val version: Int
        get() = MessageFormatVersion.V11.version
}
