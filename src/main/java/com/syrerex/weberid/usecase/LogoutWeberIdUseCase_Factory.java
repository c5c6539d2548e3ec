/*
 * Builds LogoutWeberIdUseCase objects from two providers, resolving both on each get() and
 * forwarding them to newInstance.
 */
package com.syrerex.weberid.usecase;

import com.syrerex.weberid.WeberIdAccountDetailsRepository;
import com.syrerex.weberid.WeberIdRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogoutWeberIdUseCase_Factory implements Factory {
  private final Provider weberIdAccountDetailsRepository;

  private final Provider weberIdRepository;

  /**
   * Unlike the login and create-account factories, the account-details repository comes first
   * here, matching the LogoutWeberIdUseCase constructor.
   */
  private LogoutWeberIdUseCase_Factory(Provider weberIdAccountDetailsRepository,
      Provider weberIdRepository) {
    this.weberIdAccountDetailsRepository = weberIdAccountDetailsRepository;
    this.weberIdRepository = weberIdRepository;
  }

  public static LogoutWeberIdUseCase newInstance(
      WeberIdAccountDetailsRepository weberIdAccountDetailsRepository,
      WeberIdRepository weberIdRepository) {
    return new LogoutWeberIdUseCase(weberIdAccountDetailsRepository, weberIdRepository);
  }

  @Override
  public LogoutWeberIdUseCase get() {
    // Both provider results are cast before use, so a wrong binding type fails here.
    return newInstance((WeberIdAccountDetailsRepository)weberIdAccountDetailsRepository.get(), (WeberIdRepository)weberIdRepository.get());
  }
}
