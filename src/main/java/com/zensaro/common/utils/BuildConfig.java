package com.zensaro.common.utils;

public final class BuildConfig {
}
