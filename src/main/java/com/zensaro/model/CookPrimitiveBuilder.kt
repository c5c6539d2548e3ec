/*
 * Declares only the nested Built marker interface, with no members.
 */
package com.zensaro.model

interface CookPrimitiveBuilder {
    interface Built
}
