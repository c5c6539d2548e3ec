/*
 * Hilt entry point on the singleton component. create looks it up from the Application, and each
 * method hands out one binding of that graph to code that is not injected itself.
 */
package com.syrerex.connectivity

import android.app.Application
import com.syrerex.appliance.GetApplianceSkuUseCase
import com.syrerex.util.AppVersionRepository
import com.syrerex.util.LastOtaCheckRepository
import com.syrerex.version.GetMinimumApplianceSoftwareVersionAction
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * The app graph's connectivity and version parts, as the cloud SDK takes them when it starts.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CommonConnectivityShim {
    fun appVersionRepository(): AppVersionRepository

    /**
     * Network availability.
     */
    fun resourceStateProvider(): ResourceStateProvider

    /**
     * Has the same return type as resourceStateProvider, so callers tell the two apart only by
     * which method they call.
     */
    fun bleStateProvider(): ResourceStateProvider

    fun getMinimumApplianceSoftwareVersionAction(): GetMinimumApplianceSoftwareVersionAction

    fun lastOtaCheckRepository(): LastOtaCheckRepository

    fun getApplianceSkuUseCase(): GetApplianceSkuUseCase

    companion object {
        /**
         * Needs an application whose Hilt singleton component has been built.
         */
        fun create(application: Application): CommonConnectivityShim =
            EntryPointAccessors.fromApplication(application, CommonConnectivityShim::class.java)
    }
}
