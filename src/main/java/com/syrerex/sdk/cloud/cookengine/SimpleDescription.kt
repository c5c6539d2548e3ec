/*
 * Empty marker interface; it declares no members for implementers to provide.
 */
package com.syrerex.sdk.cloud.cookengine

interface SimpleDescription
