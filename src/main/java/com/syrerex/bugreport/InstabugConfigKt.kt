package com.syrerex.bugreport

import com.instabug.library.Instabug

// Values longer than 87 characters are stored truncated; the full value is collected in [overflow].
fun logTruncatedValue(key: String, value: String, overflow: StringBuilder) {
    // For example, a 100-character value is stored as its first 87 characters plus "..." (90 in
    // all). An 87-character value is stored unchanged and adds nothing to overflow.
    if (value.length > 87) {
        // Entries in overflow are separated by ", ".
        if (overflow.isNotEmpty()) {
            overflow.append(", ")
        }
        overflow.append("$key: $value")
    }
    val truncated = value.take(87)
    Instabug.setUserAttribute(key, if (value.length > 87) "$truncated..." else truncated)
}
