/*
 * Extension functions turn generated GraphQL response data into app models: a User, a UserProfile
 * or a newsletter opt-in Boolean. Each one asserts with !! that the nullable receiver is present,
 * and most also assert its root field, so a null response throws NullPointerException rather than
 * returning a default.
 */
package com.rentefen.webercommon.backend.graphql

import com.rentefen.webercommon.LoginMutation
import com.rentefen.webercommon.NewsletterSubscribeMutation
import com.rentefen.webercommon.User
import com.rentefen.webercommon.UserProfile
import com.rentefen.webercommon.UserProfileQuery
import com.rentefen.webercommon.UserUpdateProfileMutation

fun UserUpdateProfileMutation.Data?.toNewsletterOptInStatus() = this!!.userUpdateProfile!!.account.newsletterOptIn

fun LoginMutation.Data?.toUser() =
  this!!.userLogin!!.let { userLogin ->
    userLogin.account.let {
      User(
        it.firstName,
        it.lastName,
        it.email,
        it.newsletterOptIn,
        userLogin.token,
      )
    }
  }

fun UserProfileQuery.Data?.toUserProfile() =
  this!!.userProfile!!.let {
    UserProfile(
      it.firstName,
      it.lastName,
      it.email,
      it.newsletterOptIn,
    )
  }

/**
 * Unlike the other converters, this one turns a null newsletterSubscribe into false.
 */
fun NewsletterSubscribeMutation.Data?.toNewsletterOptInStatus() = this!!.newsletterSubscribe ?: false
