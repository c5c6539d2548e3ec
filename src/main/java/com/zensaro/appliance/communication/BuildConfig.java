package com.zensaro.appliance.communication;

public final class BuildConfig {
}
