package com.syrerex.sdk.cloud;

public final class BuildConfig {
}
