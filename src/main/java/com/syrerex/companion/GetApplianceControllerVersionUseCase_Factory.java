package com.syrerex.companion;

import rz.c_2;

public final class GetApplianceControllerVersionUseCase_Factory implements c_2 {
  @Override
  public GetApplianceControllerVersionUseCase get() {
    // No dependencies, so every call simply builds a new, independent use case.
    return newInstance();
  }

  public static GetApplianceControllerVersionUseCase newInstance() {
    return new GetApplianceControllerVersionUseCase();
  }

  private static final class InstanceHolder {
    static final GetApplianceControllerVersionUseCase_Factory INSTANCE = new GetApplianceControllerVersionUseCase_Factory();
  }
}
