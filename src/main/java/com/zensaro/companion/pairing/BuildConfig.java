package com.zensaro.companion.pairing;

public final class BuildConfig {
}
