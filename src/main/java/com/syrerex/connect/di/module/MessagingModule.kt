package com.syrerex.connect.di.module

/**
 * Push messages and the notifications the app posts for them (filled in as the messaging classes join the build).
 */
class MessagingModule
