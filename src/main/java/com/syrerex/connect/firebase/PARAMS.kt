package com.syrerex.connect.firebase

/**
 * The parameter list of one event, filled one [param] at a time.
 */
class PARAMS {

    val parameters = mutableListOf<ParamBuilder>()

    fun param(block: ParamBuilder.() -> Unit) {
        parameters.add(ParamBuilder().apply(block))
    }
}
