package com.zensaro.sdk.cloud;

public final class BuildConfig {
}
