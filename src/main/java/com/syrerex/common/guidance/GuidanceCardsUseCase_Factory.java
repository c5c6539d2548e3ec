/*
 * Builds GuidanceCardsUseCase objects from Android Resources and a java.time Clock, each held in
 * its own Provider. The constructor only stores the providers. Each get() asks both of them,
 * resources first, and hands the values to newInstance().
 */
package com.syrerex.common.guidance;

import android.content.res.Resources;

import java.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class GuidanceCardsUseCase_Factory implements Factory<GuidanceCardsUseCase> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<Clock> clockProvider;

  private GuidanceCardsUseCase_Factory(Provider<Resources> resourcesProvider,
      Provider<Clock> clockProvider) {
    this.resourcesProvider = resourcesProvider;
    this.clockProvider = clockProvider;
  }

  // Queries the providers again for every use case built, so a changed Clock or Resources binding
  // is picked up by the next call.
  @Override
  public GuidanceCardsUseCase get() {
    return newInstance(resourcesProvider.get(), clockProvider.get());
  }

  public static GuidanceCardsUseCase newInstance(Resources resources, Clock clock) {
    return new GuidanceCardsUseCase(resources, clock);
  }
}
