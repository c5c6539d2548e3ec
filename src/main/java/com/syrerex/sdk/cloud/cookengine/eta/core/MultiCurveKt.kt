package com.syrerex.sdk.cloud.cookengine.eta.core
