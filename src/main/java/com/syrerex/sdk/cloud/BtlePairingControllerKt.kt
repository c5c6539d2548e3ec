package com.syrerex.sdk.cloud
