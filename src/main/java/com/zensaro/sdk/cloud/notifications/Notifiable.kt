/*
 * Declares an empty marker interface with no members to implement.
 */
package com.zensaro.sdk.cloud.notifications

interface Notifiable
