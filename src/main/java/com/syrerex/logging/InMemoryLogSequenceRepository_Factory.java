package com.syrerex.logging;

import rz.c_2;

public final class InMemoryLogSequenceRepository_Factory implements c_2<InMemoryLogSequenceRepository> {
  @Override
  public InMemoryLogSequenceRepository get() {
    return newInstance();
  }

  public static InMemoryLogSequenceRepository newInstance() {
    // Each call creates a separate repository, and this factory keeps no reference to what it
    // returns.
    return new InMemoryLogSequenceRepository();
  }

  private static final class InstanceHolder {
    static final InMemoryLogSequenceRepository_Factory INSTANCE = new InMemoryLogSequenceRepository_Factory();
  }
}
