package com.rentefen.webercommon.firebase

/**
 * Used to expose the firebase login authentication status
 */
public sealed class AuthState {

  /**
   * Initial state
   */
  public object Initializing: AuthState()

  /**
   * The logged in user is a registered user
   */
  public object LoggedInAsRegisteredUser: AuthState()

  /**
   * The logged in user is an anonymous user
   */
  public object LoggedInAsAnonymousUser: AuthState()

  /**
   * User is not logged in
   */
  public object NotLoggedIn: AuthState()

  /**
   * User could not login
   */
  public object LoginFailed: AuthState()

  /**
   * The when is exhaustive over the sealed class, so adding a state without a name here fails to
   * compile.
   */
  public val name: String
    get() {
      return when (this) {
        Initializing -> "Initializing"
        LoggedInAsRegisteredUser -> "LoggedInAsRegisteredUser"
        LoggedInAsAnonymousUser -> "LoggedInAsAnonymousUser"
        NotLoggedIn -> "NotLoggedIn"
        LoginFailed -> "LoginFailed"
      }
    }

}
