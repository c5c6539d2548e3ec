/*
 * Declares an empty builder interface with a nested Built marker interface that has no members.
 */
package com.syrerex.model

interface CookPrimitiveBuilder {
    interface Built
}
