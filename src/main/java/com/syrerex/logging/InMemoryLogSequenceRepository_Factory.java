/*
 * Creates an InMemoryLogSequenceRepository with its no-argument constructor. Both get and
 * newInstance return a separate new instance on every call.
 */
package com.syrerex.logging;

import dagger.internal.Factory;

public final class InMemoryLogSequenceRepository_Factory implements Factory<InMemoryLogSequenceRepository> {
  @Override
  public InMemoryLogSequenceRepository get() {
    return newInstance();
  }

  public static InMemoryLogSequenceRepository newInstance() {
    return new InMemoryLogSequenceRepository();
  }

  private static final class InstanceHolder {
    static final InMemoryLogSequenceRepository_Factory INSTANCE = new InMemoryLogSequenceRepository_Factory();
  }
}
