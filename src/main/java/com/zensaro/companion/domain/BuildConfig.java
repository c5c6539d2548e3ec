package com.zensaro.companion.domain;

public final class BuildConfig {
}
