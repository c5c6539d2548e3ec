package com.evvatix.charts;

public final class BuildConfig {
}
