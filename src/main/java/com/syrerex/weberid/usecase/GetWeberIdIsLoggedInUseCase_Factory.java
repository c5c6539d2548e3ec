/*
 * Builds GetWeberIdIsLoggedInUseCase objects from a single WeberIdRepository provider, resolved
 * again on every get().
 */
package com.syrerex.weberid.usecase;

import com.syrerex.weberid.WeberIdRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetWeberIdIsLoggedInUseCase_Factory implements Factory {
  private final Provider weberIdRepository;

  private GetWeberIdIsLoggedInUseCase_Factory(Provider weberIdRepository) {
    this.weberIdRepository = weberIdRepository;
  }

  public static GetWeberIdIsLoggedInUseCase newInstance(WeberIdRepository weberIdRepository) {
    return new GetWeberIdIsLoggedInUseCase(weberIdRepository);
  }

  @Override
  public GetWeberIdIsLoggedInUseCase get() {
    // The cast fails with ClassCastException if the binding supplies another type.
    return newInstance((WeberIdRepository)weberIdRepository.get());
  }
}
