/*
 * Builds one appliance's final ApplianceInfo from the list of grill mode triples gathered for it.
 * create passes on the shared temperatureRanges holder and the appliance, and stores the list in
 * value. start then runs invokeSuspend once without suspending. Grill modes from every triple are
 * joined together, and accessory modes come from a single triple. Once the shared holder is
 * non-empty, every later appliance takes its ranges from it instead of from its own triples.
 */
package com.syrerex.recipe.repository

import a30.v_2
import com.syrerex.recipe.data.ApplianceAccessoryModes
import com.syrerex.recipe.data.ApplianceInfo
import f30.e_2
import g30.b_2
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import p30.p_2
import z20.i0_2
import z20.u_2
import z20.x_2

/**
 * Merges the grill mode results of an appliance into a copy of its [ApplianceInfo].
 * The shared temperature ranges are only collected while they are still empty.
 */
@DebugMetadata(
    c = "com.syrerex.recipe.repository.RecipeRepositoryImpl\$fetchAppliancesInfoWithGrillModes\$applianceInfoFlows\$1\$2",
    f = "RecipeRepositoryImpl.kt",
    l = [],
    m = "invokeSuspend"
)
internal class InfoWithGrillModesCollector(
    internal val temperatureRanges: Ref.ObjectRef<List<Any?>>,
    internal val applianceInfo: ApplianceInfo,
    completion: e_2<Any?>?
) :
    SuspendLambda(
        2,
        completion
    ), p_2<Any?, Any?, Any?> {
    var label: Int = 0
    var value: Any? = null

    override fun create(value: Any?, completion: e_2<Any?>): e_2<Any?> {
        val infoWithGrillModesCollector = InfoWithGrillModesCollector(temperatureRanges, applianceInfo, completion)
        infoWithGrillModesCollector.value = value
        return infoWithGrillModesCollector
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
        val results = this.value as List<x_2<*, *, *>>
        // For example, if the first appliance's triples give two and three entries, the holder
        // becomes a list of five and later appliances keep it. An empty result leaves the holder
        // empty, so the next appliance fills it.
        if (temperatureRanges.element.isEmpty()) {
            val ref = temperatureRanges
            val collected = ArrayList<Any?>()
            val iterator = results.iterator()
            while (iterator.hasNext()) {
                v_2.F(collected, iterator.next().h() as Iterable<Any?>)
            }
            ref.element = collected
        }
        val info = applianceInfo
        // Grill modes from all triples are appended in list order, so duplicates across triples
        // are kept.
        val grillModes = ArrayList<Any?>()
        val iterator = results.iterator()
        while (iterator.hasNext()) {
            v_2.F(grillModes, iterator.next().f() as Iterable<Any?>)
        }
        // Accessory modes come from one triple chosen by v_2.p0. When that gives null, as the cast
        // allows, a default ApplianceAccessoryModes() is used.
        val modesEntry = v_2.p0(results) as x_2<*, *, *>?
        val accessoryModes = modesEntry?.g() as ApplianceAccessoryModes? ?: ApplianceAccessoryModes()
        // Only these three fields are replaced; the copy keeps every other field of the appliance.
        return info.copy(
            grillModes = grillModes,
            accessoryModes = accessoryModes,
            temperatureRanges = temperatureRanges.element
        )
    }

    fun start(
        list: List<*>,
        completion: e_2<Any?>
    ): Any? {
        return (create(list, completion) as InfoWithGrillModesCollector).invokeSuspend(i0_2.a)
    }
}
