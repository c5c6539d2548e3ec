package com.syrerex.sdk.tlvmodels;

public final class BuildConfig {}
