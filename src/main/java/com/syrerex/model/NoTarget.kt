package com.syrerex.model

/**
 * An instance of [CookTarget] meaning "no target is set".
 */
object NoTarget : CookTarget {
}
