package com.zensaro.model

/**
 * Implemented by enumerations of the error values a device can report.
 */
interface ErrorValues {
}
