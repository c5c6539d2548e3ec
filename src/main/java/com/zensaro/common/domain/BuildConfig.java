package com.zensaro.common.domain;

public final class BuildConfig {
}
