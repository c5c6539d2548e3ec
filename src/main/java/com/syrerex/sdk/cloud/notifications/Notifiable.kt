/*
 * Declares an empty interface that adds no members to implementing types.
 */
package com.syrerex.sdk.cloud.notifications

interface Notifiable
