package com.zensaro.sdk.cloud.subscription;

public final class BuildConfig {
}
