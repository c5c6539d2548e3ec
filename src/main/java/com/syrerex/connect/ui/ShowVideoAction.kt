/*
 * Shows the fragment's step video and hides each of its other views when invoked as a
 * zero-argument callback.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show
import app.ui.main.recipe.StepDetailFragment

class ShowVideoAction(private val fragment: StepDetailFragment, private val url: String) : Function0<Unit> {
    override fun invoke() {
        fragment.stepVideo.show()
        fragment.otherViews.forEach { it.hide() }
    }
}
