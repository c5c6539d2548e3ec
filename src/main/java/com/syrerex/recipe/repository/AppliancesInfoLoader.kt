/*
 * Turns one appliances info response into ApplianceInfo items and returns the follow-up flow that
 * fetches their grill modes. create copies the constructor arguments into a new instance and
 * stores the response in value. start then runs invokeSuspend once; it never suspends, so label
 * stays 0. The list goes to fetchAppliancesInfoWithGrillModes together with the user id and flag,
 * and AppliancesInfoResultMapper receives the original response to build the final result.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.mapApplianceInfo
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import f30.e_2
import g30.b_2
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import p30.p_2
import p60.h_2
import z20.i0_2
import z20.u_2

/**
 * Maps an appliances info response to [ApplianceInfo] items and continues with the flow
 * that adds their grill modes.
 */
@DebugMetadata(
    c = "com.syrerex.recipe.repository.RecipeRepositoryImpl\$getAppliancesInfo\$1\$1",
    f = "RecipeRepositoryImpl.kt",
    l = [],
    m = "invokeSuspend"
)
internal class AppliancesInfoLoader(
    internal val repository: RecipeRepositoryImpl,
    internal val userId: String,
    internal val loadMoreGrillModesDetails: Boolean,
    completion: e_2<Any?>?
) :
    SuspendLambda(
        2,
        completion
    ), p_2<Any?, Any?, Any?> {
    var label: Int = 0
    /**
     * Holds the response passed through create, which invokeSuspend reads back and casts.
     */
    var value: Any? = null

    override fun create(value: Any?, completion: e_2<Any?>): e_2<Any?> {
        val appliancesInfoLoader = AppliancesInfoLoader(repository, userId, loadMoreGrillModesDetails, completion)
        appliancesInfoLoader.value = value
        return appliancesInfoLoader
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return start(p1 as oc.e_2<*>, p2 as e_2<Any?>)
    }

    override fun invokeSuspend(result: Any?): Any? {
        b_2.f()
        // Only state 0 is valid, because the body never suspends and a second resume throws.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        u_2.b(result)
        val response = this.value as oc.e_2<*>
        response.a()
        val data = response.c as GetAppliancesInfoQuery.Data?
        val devices = data?.weber_connect_device
        // Stays null when the response has no data or no weber_connect_device list. That null is
        // passed on as it is, not replaced by an empty list.
        val appliances: ArrayList<ApplianceInfo>?
        if (devices != null) {
            appliances = ArrayList()
            for (device in devices) {
                // Devices for which mapApplianceInfo returns null are dropped, so three devices
                // with one unmapped give a list of two.
                val applianceInfo = mapApplianceInfo(device)
                if (applianceInfo != null) {
                    appliances.add(applianceInfo)
                }
            }
        } else {
            appliances = null
        }
        return h_2.M(
            RecipeRepositoryImpl.fetchAppliancesInfoWithGrillModes(repository, userId, loadMoreGrillModesDetails, appliances),
            AppliancesInfoResultMapper(response, null)
        )
    }

    fun start(
        response: oc.e_2<*>,
        completion: e_2<Any?>
    ): Any? {
        return (create(response, completion) as AppliancesInfoLoader).invokeSuspend(i0_2.a)
    }
}
