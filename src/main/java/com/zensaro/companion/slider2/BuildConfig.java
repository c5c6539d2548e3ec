package com.zensaro.companion.slider2;

public final class BuildConfig {
}
