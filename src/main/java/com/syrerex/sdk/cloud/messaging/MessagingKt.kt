package com.syrerex.sdk.cloud.messaging
