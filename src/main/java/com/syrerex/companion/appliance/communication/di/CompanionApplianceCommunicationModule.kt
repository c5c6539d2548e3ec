/*
 * Supplies the companion OtaInfoApi as a CompanionOtaInfoApiImpl; each call to provideOtaInfoApi
 * builds a new instance.
 */
package com.syrerex.companion.appliance.communication.di

import com.syrerex.appliance.communication.interfaces.OtaInfoApi
import com.syrerex.companion.appliance.communication.impl.CompanionOtaInfoApiImpl

abstract class CompanionApplianceCommunicationModule {

    companion object {
        fun provideOtaInfoApi(): OtaInfoApi = CompanionOtaInfoApiImpl()
    }
}
