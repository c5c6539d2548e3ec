package com.rentefen.webercommon.backend.graphql

import com.apollographql.apollo2.ApolloCall
import com.apollographql.apollo2.ApolloClient
import com.apollographql.apollo2.api.Input
import com.apollographql.apollo2.coroutines.await
import com.rentefen.webercommon.LoginMutation
import com.rentefen.webercommon.LoginUserInput
import com.rentefen.webercommon.NewsletterSubscribeMutation
import com.rentefen.webercommon.NewsletterSubscriptionSource
import com.rentefen.webercommon.RegisterUserInput
import com.rentefen.webercommon.UpdateUserProfileInput
import com.rentefen.webercommon.User
import com.rentefen.webercommon.UserDeleteMutation
import com.rentefen.webercommon.UserForgotPasswordMutation
import com.rentefen.webercommon.UserProfile
import com.rentefen.webercommon.UserProfileQuery
import com.rentefen.webercommon.UserRegisterMutation
import com.rentefen.webercommon.UserUpdateProfileMutation
import com.rentefen.webercommon.type.LoginInput
import com.rentefen.webercommon.type.RegisterInput
import com.rentefen.webercommon.type.UpdateProfileInput

/**
 * Runs the account operations against the Weber Cloud GraphQL endpoint. Every failure, from the
 * network or from the response's errors, reaches the caller as an [ApiException].
 */
internal class GraphQlGatewayImpl(
  private val apolloClient: ApolloClient,
  private val newsletterSubscriptionSource: NewsletterSubscriptionSource
) : GraphQlGateway {

  override suspend fun registerUser(input: RegisterUserInput, anonymousToken: String?) {
    apolloClient.mutate(
      UserRegisterMutation(
        RegisterInput(
          country = Input.fromNullable(input.country.value),
          email = input.email.value,
          password = input.password.value,
          firstName = input.firstName.value,
          lastName = input.lastName.value,
          newsletterOptIn = Input.fromNullable(input.optInForNewsletter),
          registrationSource = Input.fromNullable(newsletterSubscriptionSource.registration),
          anonymousToken = Input.optional(anonymousToken)
        )
      )
    ).execute()
  }

  override suspend fun loginUser(input: LoginUserInput, anonymousToken: String?): User =
    apolloClient.mutate(
      LoginMutation(LoginInput(input.email.value, input.password.value, Input.optional(anonymousToken)))
    ).execute().toUser()

  override suspend fun getUserProfile(): UserProfile =
    apolloClient.query(UserProfileQuery()).execute().toUserProfile()

  override suspend fun requestForgotPassword(email: String) {
    apolloClient.mutate(UserForgotPasswordMutation(email)).execute()
  }

  override suspend fun updateUserProfile(input: UpdateUserProfileInput): Boolean =
    apolloClient.mutate(
      UserUpdateProfileMutation(
        UpdateProfileInput(
          newsletterOptIn = input.optInForNewsletter,
          registrationSource = Input.fromNullable(newsletterSubscriptionSource.updateProfile)
        )
      )
    ).execute().toNewsletterOptInStatus()

  override suspend fun subscribeToNewsletter(email: String): Boolean =
    apolloClient.mutate(NewsletterSubscribeMutation(email, newsletterSubscriptionSource.prompt))
      .execute().toNewsletterOptInStatus()

  override suspend fun deleteUser(): Boolean =
    apolloClient.mutate(UserDeleteMutation()).execute().userDelete ?: false

  private suspend fun <T> ApolloCall<T>.execute(): T = try {
    await()
  } catch (error: Throwable) {
    throw error.transformThrowable()
  }.processResponse()
}
