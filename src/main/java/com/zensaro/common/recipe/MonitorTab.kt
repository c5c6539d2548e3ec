/*
 * Names three monitor tabs, ordered graph, timer, then temperature.
 */
package com.zensaro.common.recipe

enum class MonitorTab {
    GRAPH,
    TIMER,
    TEMPERATURE,
}
