/*
 * Click handler that copies the equipment details section's current gone state into the holder's
 * isEquipmentCollapsed flag.
 */
package com.syrerex.connect.feature.details.common.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.syrerex.connect.R

internal class EquipmentToggleHandler(
    private val recipeViewHolder: RecipeViewHolder,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val equipmentDetailSection = recipeViewHolder.itemView
            .findViewById<ConstraintLayout>(R.id.equipment_details_section)
        // isGone is true only for View.GONE, so a section that is INVISIBLE counts as expanded.
        recipeViewHolder.isEquipmentCollapsed = equipmentDetailSection.isGone
    }
}
