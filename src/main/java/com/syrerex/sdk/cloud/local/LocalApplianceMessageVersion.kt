/*
 * Reports message format version V11 as this local appliance's MessageVersion, read afresh on each
 * access.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.di.SdkLocalAppliance
import com.syrerex.version.MessageFormatVersion
import com.syrerex.version.MessageVersion

@SdkLocalAppliance
class LocalApplianceMessageVersion : MessageVersion {
    override val version: Int
        get() = MessageFormatVersion.V11.value
}
