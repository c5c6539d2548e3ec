/*
 * For each client value that arrives from upstream, queries the grill modes of one appliance and
 * forwards the mapped results into the collector. start builds a fresh instance that holds the
 * collector and the client. invokeSuspend then runs the query and chains its flow into
 * FetchApplianceGrillModeLambda before a single emit step. Nothing has to be restored after the
 * suspension, so no locals are saved to fields and the fields are never cleared.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.graphql.GetApplianceGrillModesQuery
import f30.e_2
import g30.b_2
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import oc.q0_2
import p30.q_2
import p60.g_2
import p60.h_2
import z20.i0_2
import z20.u_2

/**
 * Latest-value transform that queries the grill modes of an appliance with the client it receives
 * and emits the mapped results downstream.
 */
@DebugMetadata(
    c = "com.syrerex.recipe.repository.RecipeRepositoryImpl\$fetchApplianceGrillMode\$\$inlined\$flatMapLatest\$1",
    f = "RecipeRepositoryImpl.kt",
    l = [189],
    m = "invokeSuspend"
)
class FetchApplianceGrillModeFlowTransform(
    completion: e_2<Any?>?,
    internal val applianceId: String,
    internal val modelId: String,
    internal val isBleDevice: Boolean,
    internal val bleEnabled: Boolean
) :
    SuspendLambda(
        3,
        completion
    ), q_2<Any?, Any?, Any?, Any?> {
    /**
     * 0 before the query is built, 1 after the emit step suspended. On resume in state 1 only the
     * result is checked, and any other value throws.
     */
    var label: Int = 0
    private var collector: Any? = null
    var upstreamValue: Any? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return start(p1 as g_2<Any?>, p2, p3 as e_2<Any?>)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = b_2.f()
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            u_2.b(result)
        } else {
            u_2.b(result)
            val flowCollector = this.collector as g_2<Any?>
            // The upstream value must be an nc.b_2 client; any other type fails the cast.
            val client = this.upstreamValue as nc.b_2
            // isBleDevice passes through q0_2.a.b before it enters the query, while bleEnabled
            // goes to executeAsFlow as its flag.
            val flow = h_2.h0(
                RecipeRepositoryImpl.Companion.executeAsFlow(
                    RecipeRepositoryImpl.Companion,
                    client.C(GetApplianceGrillModesQuery(applianceId, modelId, q0_2.a.b(isBleDevice))),
                    bleEnabled
                ),
                FetchApplianceGrillModeLambda(null)
            )
            // The label is set before the emit call, so a resume after suspension lands in state 1
            // and does not rebuild the query.
            this.label = 1
            if (h_2.w(flowCollector, flow, this) === suspended) {
                return suspended
            }
        }
        return i0_2.a
    }

    fun start(
        collector: g_2<Any?>,
        value: Any?,
        completion: e_2<Any?>
    ): Any? {
        // Each upstream client gets a new instance with the same appliance id, model id and flags,
        // so runs never share label or fields.
        val transform = FetchApplianceGrillModeFlowTransform(completion, applianceId, modelId, isBleDevice, bleEnabled)
        transform.collector = collector
        transform.upstreamValue = value
        return transform.invokeSuspend(i0_2.a)
    }
}
