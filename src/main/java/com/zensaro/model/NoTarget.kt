/*
 * A stateless singleton CookTarget that declares no members of its own.
 */
package com.zensaro.model

object NoTarget : CookTarget
