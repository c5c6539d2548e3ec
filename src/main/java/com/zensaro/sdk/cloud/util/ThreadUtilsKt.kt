/*
 * Wraps a Kotlin no-argument lambda as an RxJava Action that calls it.
 */
@file:JvmName("ThreadUtilsKt")

package com.zensaro.sdk.cloud.util

import io.reactivex.functions.Action

fun Function0<Unit>.toAction(): Action = Action(this)
