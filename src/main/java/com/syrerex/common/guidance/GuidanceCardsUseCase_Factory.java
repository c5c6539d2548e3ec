package com.syrerex.common.guidance;

import android.content.res.Resources;

import java.time.Clock;

import rz.c_2;
import rz.g_2;

/**
 * Builds GuidanceCardsUseCase from Android Resources and a Clock.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class GuidanceCardsUseCase_Factory implements c_2<GuidanceCardsUseCase> {
  private final g_2<Resources> resourcesProvider;

  private final g_2<Clock> clockProvider;

  private GuidanceCardsUseCase_Factory(g_2<Resources> resourcesProvider,
      g_2<Clock> clockProvider) {
    this.resourcesProvider = resourcesProvider;
    this.clockProvider = clockProvider;
  }

  // Resources is requested before Clock, matching the constructor order. Both providers are
  // queried again on every call, so nothing is cached.
  @Override
  public GuidanceCardsUseCase get() {
    return newInstance(resourcesProvider.get(), clockProvider.get());
  }

  public static GuidanceCardsUseCase newInstance(Resources resources, Clock clock) {
    return new GuidanceCardsUseCase(resources, clock);
  }
}
