/*
 * Generic type over T that declares no members.
 */
package com.zensaro.sdk.cloud.serialization

interface Serializer<T>
