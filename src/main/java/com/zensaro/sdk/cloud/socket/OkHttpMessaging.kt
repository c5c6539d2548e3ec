/*
 * Fixes BaseMessaging's generic in and out message types without adding behaviour: the network
 * state provider, createTransport and the coroutine scope pass unchanged to the base constructor.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.sdk.cloud.messaging.BaseMessaging
import tw.m0_2
import zt.a_2

class OkHttpMessaging<InMessage, OutMessage>(
  networkStateProvider: ResourceStateProvider,
  createTransport: a_2<Transport<InMessage, OutMessage>>,
  coroutineScope: m0_2,
) : BaseMessaging<InMessage, OutMessage>(networkStateProvider, createTransport, coroutineScope)
