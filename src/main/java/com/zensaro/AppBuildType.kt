/*
 * Pairs each build type with its Gradle build type name.
 */
package com.zensaro

enum class AppBuildType(val gradleBuildType: String) {
    DEBUG("debug"),
    CANARY("canary"),
    RELEASE("release"),
    UNKNOWN("")
}
