/*
 * Member-less marker type passed around by the repository and use cases.
 */
package com.zensaro.companion.notifications

interface PushToken
