/*
 * Shows the fragment's step image and hides each of its other views when invoked as a
 * zero-argument callback.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show
import app.ui.main.recipe.StepDetailFragment

class ShowImageAction(private val fragment: StepDetailFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.stepImageView.show()
        fragment.otherViews.forEach { it.hide() }
    }
}
