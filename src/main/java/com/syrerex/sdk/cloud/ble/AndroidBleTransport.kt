package com.syrerex.sdk.cloud.ble
