package com.syrerex.connect.models.device

/**
 * What the grill is doing with its fire. [None] is a grill that is not grilling.
 */
sealed class GrillingState {
    object None : GrillingState()
    object Active : GrillingState()
    object Preheating : GrillingState()
    object Cooking : GrillingState()
    object Smoking : GrillingState()
    data class Searing(val hasReachedSearingHeat: Boolean) : GrillingState()
}
