package com.zensaro.common.init;

public final class BuildConfig {
}
