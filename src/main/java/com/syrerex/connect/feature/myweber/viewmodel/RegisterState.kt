package com.syrerex.connect.feature.myweber.viewmodel

/**
 * What the register screen shows: the form (its button enabled once every field is filled), a
 * request on its way, the account made, or the request failed.
 */
sealed class RegisterState {
    data class Form(val isValid: Boolean) : RegisterState()
    object Loading : RegisterState()
    object Registered : RegisterState()
    data class Error(val exception: Throwable) : RegisterState()
}
