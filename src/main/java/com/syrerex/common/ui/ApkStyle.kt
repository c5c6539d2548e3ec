/*
 * Two UI styles: package names starting com.syrerex.device select APPLIANCE, and all others select
 * COMPANION.
 */
package com.syrerex.common.ui

enum class ApkStyle {
    APPLIANCE,
    COMPANION;
}
