/*
 * Gives get and set access to one holder's stepsAdapter through a Kotlin mutable property
 * reference. The superclass receives the owner class, the property name and its JVM getter
 * signature, while get and set go straight to the holder's property.
 */
package com.syrerex.connect.feature.details.common.viewholder

import com.syrerex.connect.feature.details.common.adapter.ProgrammeSectionStepsAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Reference to the holder's late-initialized 'stepsAdapter' property, used in ExpandedStepsSectionViewHolder.bind
internal class StepsAdapterPropertyReference(private val holder: ExpandedStepsSectionViewHolder) :
    MutablePropertyReference0Impl(
        holder,
        ExpandedStepsSectionViewHolder::class.java,
        "stepsAdapter",
        "getStepsAdapter()Lcom/syrerex/connect/feature/details/common/adapter/ProgrammeSectionStepsAdapter;",
        0
    ) {
    override fun get(): Any? {
        return holder.stepsAdapter
    }

    override fun set(value: Any?) {
        // A value that is not a ProgrammeSectionStepsAdapter, including null, fails at this cast.
        holder.stepsAdapter = value as ProgrammeSectionStepsAdapter
    }
}
