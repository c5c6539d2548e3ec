/*
 * Maps native status codes 0 through 13 to named results. fromCode throws NoSuchElementException
 * for any other code.
 */
package com.zensaro.sdk.cloud.security

enum class JoslSecureResult(val code: Int) {
    SUCCESS(0),
    HWCAC(1),
    SIMCAC(2),
    FAILED(3),
    BAD_ARG(4),
    BUSY(5),
    NO_SHA(6),
    MSG_FAULT(7),
    MSG_AUTH(8),
    NO_SESSION(9),
    BAD_SESSION(10),
    REQ_REJECTED(11),
    CAS_FAIL(12),
    UNAVAILABLE(13);

    companion object {
        fun fromCode(code: Int): JoslSecureResult {
            return values().first { it.code == code }
        }
    }
}
