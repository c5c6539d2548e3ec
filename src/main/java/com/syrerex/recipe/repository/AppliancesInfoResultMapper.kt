/*
 * Produces the final RecipeResult for the appliances info chain from the list that the grill mode
 * step emits. create stores the incoming list in value, and start runs invokeSuspend once without
 * suspending. The response handed in by AppliancesInfoLoader is used only to build the second
 * argument of RecipeResult.Data.
 */
package com.syrerex.recipe.repository

import org.lighthousegames.logging.KmLog
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.deviceModelName
import f30.e_2
import g30.b_2
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.logging2.c_2
import p30.p_2
import uc.o_2
import z20.i0_2
import z20.u_2

/**
 * Logs the device model of every loaded appliance and wraps the list in a [RecipeResult.Data].
 */
@DebugMetadata(
    c = "com.syrerex.recipe.repository.RecipeRepositoryImpl\$getAppliancesInfo\$1\$1\$2",
    f = "RecipeRepositoryImpl.kt",
    l = [],
    m = "invokeSuspend"
)
internal class AppliancesInfoResultMapper(
    internal val response: oc.e_2<*>,
    completion: e_2<Any?>?
) :
    SuspendLambda(
        2,
        completion
    ), p_2<Any?, Any?, Any?> {
    /**
     * Stays 0, since invokeSuspend has no suspension point; any other value makes it throw.
     */
    var label: Int = 0
    var value: Any? = null

    override fun create(value: Any?, completion: e_2<Any?>): e_2<Any?> {
        val appliancesInfoResultMapper = AppliancesInfoResultMapper(response, completion)
        appliancesInfoResultMapper.value = value
        return appliancesInfoResultMapper
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return start(p1 as List<*>, p2 as e_2<Any?>)
    }

    override fun invokeSuspend(result: Any?): Any? {
        b_2.f()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        u_2.b(result)
        // The element type is not checked by this cast. An empty list skips the loop and still
        // produces Data with no items.
        val appliances = this.value as List<ApplianceInfo>
        for (applianceInfo in appliances) {
            // The logger is fetched and c_2.a.e() is checked once per appliance, so a list of n
            // items makes n checks. A line is written only when that check returns true.
            val log: KmLog = RecipeRepositoryImpl.getLog()
            if (c_2.a.e()) {
                log.b(log.tagName, "Appliance DeviceModel [" + deviceModelName(applianceInfo) + "]")
            }
        }
        // Every appliance in the list is passed on; the logging loop filters nothing out.
        return RecipeResult.Data(appliances, o_2.t(response))
    }

    fun start(list: List<*>, completion: e_2<Any?>): Any? {
        return (create(list, completion) as AppliancesInfoResultMapper).invokeSuspend(i0_2.a)
    }
}
