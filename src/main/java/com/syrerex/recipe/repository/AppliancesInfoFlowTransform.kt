/*
 * Builds, for each user id that arrives from upstream, the appliances info flow and forwards its
 * values into the current collector. start makes a fresh instance that holds the collector and the
 * upstream value, then runs invokeSuspend. invokeSuspend first gets a client from the repository's
 * ApolloClientProvider, then chains the query flow through AppliancesInfoLoader and
 * AppliancesInfoFlowHandler. The collector, user id and companion are kept in fields while the
 * client request may suspend, and they are cleared before the final emit step.
 */
package com.syrerex.recipe.repository

import com.syrerex.directus.ApolloClientProvider
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import f30.e_2
import g30.b_2
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import m60.c1_2
import p30.q_2
import p60.g_2
import p60.h_2
import z20.i0_2
import z20.u_2

/**
 * Latest-value transform that obtains the Apollo client, queries the appliances info
 * and emits the resulting flow downstream.
 */
@DebugMetadata(
    c = "com.syrerex.recipe.repository.RecipeRepositoryImpl\$getAppliancesInfo\$\$inlined\$flatMapLatest\$1",
    f = "RecipeRepositoryImpl.kt",
    l = [190, 189],
    m = "invokeSuspend"
)
class AppliancesInfoFlowTransform(
    completion: e_2<Any?>?,
    internal val repository: RecipeRepositoryImpl,
    internal val locale: String,
    internal val loadMoreGrillModesDetails: Boolean
) :
    SuspendLambda(
        3,
        completion
    ), q_2<Any?, Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the client is requested, 1 while waiting for the client, and 2 while
     * the built flow is being emitted. Any other value throws.
     */
    var label: Int = 0
    private var collector: Any? = null
    /**
     * Holds the upstream value, which invokeSuspend casts to the user id String. A value of
     * another type fails that cast.
     */
    var upstreamValue: Any? = null
    var companion: Any? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return start(p1 as g_2<Any?>, p2, p3 as e_2<Any?>)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = result
        val suspended = b_2.f()
        val state = this.label
        val repositoryCompanion: RecipeRepositoryImpl.Companion
        val userId: String
        val flowCollector: g_2<Any?>
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                u_2.b(outcome)
                // State 2 resumes after the emit step has finished, so the method only checks the
                // result and returns the same value as the normal end.
                return i0_2.a
            }
            // State 1 resumes after getClient suspended. The locals are restored from the fields
            // saved before the call, and the client arrives in outcome.
            repositoryCompanion = this.companion as RecipeRepositoryImpl.Companion
            userId = this.upstreamValue as String
            flowCollector = this.collector as g_2<Any?>
            u_2.b(outcome)
        } else {
            u_2.b(outcome)
            flowCollector = this.collector as g_2<Any?>
            userId = this.upstreamValue as String
            repositoryCompanion = RecipeRepositoryImpl.Companion
            val provider: ApolloClientProvider = RecipeRepositoryImpl.getApolloClientProvider(repository)
            // These are saved before getClient because, if it suspends, invokeSuspend is entered
            // again with only these fields to rebuild its state.
            this.collector = flowCollector
            this.upstreamValue = userId
            this.companion = repositoryCompanion
            this.label = 1
            val client = provider.getClient(this)
            // When getClient returns the suspended marker, control leaves here and comes back
            // through state 1 with the client as the result.
            if (client === suspended) {
                return suspended
            }
            outcome = client
        }
        // The client runs GetAppliancesInfoQuery with the user id and locale. Each response then
        // goes through AppliancesInfoLoader with the same user id and flag, and
        // AppliancesInfoFlowHandler is attached to the outer chain.
        val flow = h_2.g(
            h_2.K(
                h_2.F(
                    RecipeRepositoryImpl.Companion.executeAsFlow(
                        repositoryCompanion,
                        (outcome as nc.b_2).C(GetAppliancesInfoQuery(userId, locale)),
                        loadMoreGrillModesDetails
                    ),
                    AppliancesInfoLoader(repository, userId, loadMoreGrillModesDetails, null)
                ),
                c1_2.b()
            ),
            AppliancesInfoFlowHandler(repository, null)
        )
        // The fields are cleared before the last suspension, so the instance no longer holds the
        // collector or the user id. State 2 never reads them.
        this.collector = null
        this.upstreamValue = null
        this.companion = null
        this.label = 2
        if (h_2.w(flowCollector, flow, this) === suspended) {
            return suspended
        }
        return i0_2.a
    }

    fun start(
        collector: g_2<Any?>,
        value: Any?,
        completion: e_2<Any?>
    ): Any? {
        // A new instance per call keeps each upstream value's label and fields apart from any
        // earlier run.
        val transform = AppliancesInfoFlowTransform(completion, repository, locale, loadMoreGrillModesDetails)
        transform.collector = collector
        transform.upstreamValue = value
        return transform.invokeSuspend(i0_2.a)
    }
}
