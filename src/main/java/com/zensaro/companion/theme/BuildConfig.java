package com.zensaro.companion.theme;

public final class BuildConfig {
}
