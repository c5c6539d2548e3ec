package com.syrerex.companion.notifications

/**
 * Token for receiving push notifications.
 */
interface PushToken
