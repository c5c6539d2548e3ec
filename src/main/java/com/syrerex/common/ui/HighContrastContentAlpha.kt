/*
 * An empty private object with no members, visible only within this file.
 */
package com.syrerex.common.ui

private object HighContrastContentAlpha
