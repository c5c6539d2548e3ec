/*
 * Supplies InMemoryLogSequenceRepository through Dagger's Factory interface with no dependencies.
 * Each get() call goes through newInstance and returns a new repository.
 */
package com.zensaro.logging;

import dagger.internal.Factory;

public final class InMemoryLogSequenceRepository_Factory implements Factory<InMemoryLogSequenceRepository> {
  @Override
  public InMemoryLogSequenceRepository get() {
    return newInstance();
  }

  public static InMemoryLogSequenceRepository newInstance() {
    return new InMemoryLogSequenceRepository();
  }

  /**
   * Holds one shared factory, which the JVM creates the first time this holder class is loaded.
   */
  private static final class InstanceHolder {
    private static final InMemoryLogSequenceRepository_Factory INSTANCE = new InMemoryLogSequenceRepository_Factory();
  }
}
