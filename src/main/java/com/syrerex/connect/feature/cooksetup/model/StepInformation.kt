/*
 * Pairs a step with its optional media and implements java.io.Serializable.
 */
package com.syrerex.connect.feature.cooksetup.model

import com.syrerex.connect.models.UrlMedia
import com.syrerex.connect.models.step.Step
import java.io.Serializable

data class StepInformation(
    val step: Step,
    val stepMedia: UrlMedia?
) : Serializable
