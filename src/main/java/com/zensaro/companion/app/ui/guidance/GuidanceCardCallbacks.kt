package com.zensaro.companion.app.ui.guidance

import com.syrerex.model.ProbeTarget
import com.syrerex.model.TimerTarget
import com.syrerex.recipe.RecipeSession

/** Called with the appliance id and the probe target of the selected probe card. */
typealias ProbeClicked = (String, ProbeTarget) -> Unit

/** Called with the appliance id and the timer target of the selected timer card. */
typealias TimerClicked = (String, TimerTarget) -> Unit

/** Called with the recipe id of the selected session card. */
typealias SessionClicked = (String) -> Unit

/** Called with the session of the selected session card. */
typealias SessionStarted = (RecipeSession) -> Unit
