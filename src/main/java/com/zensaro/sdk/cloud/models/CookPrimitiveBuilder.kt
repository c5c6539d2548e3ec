/*
 * Marker types for cook primitive builders and what they build.
 */
package com.zensaro.sdk.cloud.models

interface CookPrimitiveBuilder {

    interface Built

}
