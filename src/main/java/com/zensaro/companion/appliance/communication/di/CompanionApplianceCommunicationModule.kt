/*
 * Exposes a factory that builds the companion OtaInfoApi implementation for callers outside its
 * internal package.
 */
package com.zensaro.companion.appliance.communication.di

import com.zensaro.appliance.communication.interfaces.OtaInfoApi
import com.zensaro.companion.appliance.communication.impl.CompanionOtaInfoApiImpl

abstract class CompanionApplianceCommunicationModule {
    companion object {
        fun createOtaInfoApi(): OtaInfoApi = CompanionOtaInfoApiImpl()
    }
}
