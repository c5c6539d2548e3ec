/*
 * Defines three selectable tabs: graph, timer and temperature.
 */
package com.syrerex.common.recipe

enum class MonitorTab { GRAPH, TIMER, TEMPERATURE }
