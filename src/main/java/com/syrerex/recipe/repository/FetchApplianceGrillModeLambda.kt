/*
 * Converts one grill modes query response into a triple of grill modes, accessory modes and
 * temperature ranges, and emits it to the collector. start creates a fresh instance with the
 * collector and the response. invokeSuspend builds the three parts separately from the response
 * data, then makes a single emit. A missing data object or list gives an empty list for that part
 * rather than a failure. So a response with no data still emits an accessory entry with an empty
 * name and icon, along with empty lists.
 */
package com.syrerex.recipe.repository

import a30.v_2
import com.syrerex.recipe.data.ApplianceAccessoryModes
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.mapAccessoryGrillMode
import com.syrerex.recipe.data.mapGrillMode
import com.syrerex.recipe.data.mapTemperatureRange
import com.syrerex.recipe.graphql.GetApplianceGrillModesQuery
import com.syrerex.recipe.graphql.fragment.ApplianceGrillModes
import com.syrerex.recipe.graphql.fragment.GrillMode
import com.syrerex.recipe.graphql.fragment.GrillModes
import f30.e_2
import g30.b_2
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import p30.q_2
import p60.g_2
import p60.h_2
import z20.i0_2
import z20.u_2
import z20.x_2

/**
 * Maps a grill modes query response to its grill modes, accessory modes and temperature ranges
 * and emits them as one value.
 */
@DebugMetadata(
    c = "com.syrerex.recipe.repository.RecipeRepositoryImpl\$fetchApplianceGrillMode\$lambda\$32\$\$inlined\$flatMapLatest\$1",
    f = "RecipeRepositoryImpl.kt",
    l = [189],
    m = "invokeSuspend"
)
class FetchApplianceGrillModeLambda(completion: e_2<Any?>?) :
    SuspendLambda(
        3,
        completion
    ), q_2<Any?, Any?, Any?, Any?> {
    /**
     * 0 before mapping and 1 after the emit suspended. Any other value throws.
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
            val response = this.upstreamValue as oc.e_2<*>
            response.a()
            val data = response.c as GetApplianceGrillModesQuery.Data?

            val rangeGroups = data?.temperature_range_group
            val temperatureRanges: List<Any?>
            if (rangeGroups != null) {
                val mapped = ArrayList<Any?>(v_2.z(rangeGroups, 10))
                // Nothing is filtered out here, so two range groups always give two entries,
                // whatever mapTemperatureRange returns.
                for (rangeGroup in rangeGroups) {
                    mapped.add(mapTemperatureRange(rangeGroup.temperatureRange))
                }
                temperatureRanges = mapped
            } else {
                temperatureRanges = v_2.n()
            }

            val applianceGrillModes: ApplianceGrillModes? = data?.appliance_grill_modes_by_id?.applianceGrillModes
            val modes = applianceGrillModes?.modes
            val grillModes: List<ApplianceGrillMode>
            if (modes != null) {
                val mapped = ArrayList<ApplianceGrillMode>()
                for (mode in modes) {
                    // mapGrillMode receives null when a mode or its item is missing, or when the
                    // item is not a grill mode. Only non-null results are kept.
                    val grillMode: GrillMode? = mode?.item?.onGrill_modes?.grillMode
                    val applianceGrillMode = mapGrillMode(grillMode)
                    if (applianceGrillMode != null) {
                        mapped.add(applianceGrillMode)
                    }
                }
                grillModes = mapped
            } else {
                grillModes = v_2.n()
            }

            // Name and icon end up holding the values of the last mode in the list
            var name = ""
            var icon = ""
            val accessoryModes: List<ApplianceGrillMode>
            if (modes != null) {
                val nested = ArrayList<List<ApplianceGrillMode>>()
                for (mode in modes) {
                    val accessory: GrillModes? = mode?.item?.onAppliance_grill_modes?.grillModes
                    // A mode without accessory data or translations resets the name to an empty
                    // string, and a missing accessory resets the icon too, even if an earlier mode
                    // set them.
                    name = accessory?.translations?.let { v_2.p0(it) as GrillModes.Translation? }?.name ?: ""
                    icon = accessory?.icon ?: ""
                    val subModes = accessory?.modes
                    val mappedSubModes: ArrayList<ApplianceGrillMode>?
                    if (subModes != null) {
                        mappedSubModes = ArrayList()
                        for (subMode in subModes) {
                            val applianceGrillMode = mapAccessoryGrillMode(subMode)
                            if (applianceGrillMode != null) {
                                mappedSubModes.add(applianceGrillMode)
                            }
                        }
                    } else {
                        mappedSubModes = null
                    }
                    // A mode whose accessory has no sub-mode list adds nothing. A mode whose
                    // sub-modes all fail mapping adds an empty list.
                    if (mappedSubModes != null) {
                        nested.add(mappedSubModes)
                    }
                }
                // The per-mode lists are combined through v_2.B. When that gives null, the code
                // falls back to v_2.n(), the same value used for the other empty cases.
                accessoryModes = v_2.B(nested) ?: v_2.n()
            } else {
                accessoryModes = v_2.n()
            }

            // name and icon come from the loop above, so when modes is null they stay empty
            // strings.
            val applianceAccessoryModes = ApplianceAccessoryModes(name, icon, accessoryModes)
            // The triple is built in the order grill modes, accessory modes, temperature ranges.
            val flow = h_2.J(x_2(grillModes, applianceAccessoryModes, temperatureRanges))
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
        // A fresh instance per response keeps label and fields separate between upstream values.
        val transform = FetchApplianceGrillModeLambda(completion)
        transform.collector = collector
        transform.upstreamValue = value
        return transform.invokeSuspend(i0_2.a)
    }
}
