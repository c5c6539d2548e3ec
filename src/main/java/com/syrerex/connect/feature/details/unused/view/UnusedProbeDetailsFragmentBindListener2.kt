/*
 * Click handler that navigates from the fragment along the cook setup action, passing the
 * fragment's probeSlot, read at click time, under the key probeSlotDestination.
 */
package com.syrerex.connect.feature.details.unused.view

import android.os.Bundle
import android.view.View

import com.syrerex.connect.R

import k.a.a.b.a

class UnusedProbeDetailsFragmentBindListener2 constructor(
    private val fragment: UnusedProbeDetailsFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        a.x(fragment)
            .navigate(
                R.id.action_main_to_cook_setup,
                Bundle().apply { putInt("probeSlotDestination", fragment.probeSlot) },
            )
    }
}
