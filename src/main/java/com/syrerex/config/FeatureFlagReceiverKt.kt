/*
 * Formats a Bundle as {key=value, ...} for logs, such as {a=1, b=true}.
 */
@file:JvmName("FeatureFlagReceiverKt")

package com.syrerex.config

import android.os.Bundle

fun Bundle.bundleToString(): String =
    keySet().joinToString(", ", "{", "}") { key ->
        "$key=${get(key)}"
    }
