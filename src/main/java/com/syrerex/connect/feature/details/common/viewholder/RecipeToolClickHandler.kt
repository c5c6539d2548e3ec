/*
 * Click callback bound to one recipe tool entry; a click ignores the view and reports that entry's
 * data to the RecipeToolListener.
 */
package com.syrerex.connect.feature.details.common.viewholder

import android.view.View
import com.syrerex.connect.feature.details.common.listener.RecipeToolListener
import com.syrerex.connect.feature.details.common.model.RecipeTools

internal class RecipeToolClickHandler(
    private val listener: RecipeToolListener,
    private val data: RecipeTools.Data,
) : (View) -> Unit {

    override fun invoke(view: View) {
        listener.onRecipeToolClicked(data)
    }
}
