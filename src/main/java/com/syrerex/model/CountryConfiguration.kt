/*
 * Holds one country and language pairing's support, account and link settings, plus a score and
 * feature switches. It is a plain class with hand-written equals, hashCode and toString. Each of
 * the three covers all 21 constructor values, including the three private ones, so it compares
 * like a data class but has no copy or component functions. Adding a property means extending all
 * three methods in step.
 */
package com.syrerex.model

/**
 * countryName and the two default-language flags are private, so outside code cannot read them,
 * yet they still decide equality, hashing and the printed form.
 */
class CountryConfiguration(
    val enableSupportEmail: Boolean,
    val supportEmailAddress: String,
    val enablePhoneNumber: Boolean,
    val supportPhoneNumber: String,
    val enableTicketSubmission: Boolean,
    val enableMarketingOptIn: Boolean,
    val enableProductRegistration: Boolean,
    val enableWeberAccount: Boolean,
    private val countryName: String,
    val countryCode: String,
    val languageCode: String,
    private val countryDefaultLanguage: Boolean,
    private val globalDefaultLanguage: Boolean,
    val privacyPolicyUrl: String,
    val warrantyUrl: String,
    val weberConnectHelpUrl: String,
    val weberIdForgotPasswordUrl: String,
    val weberIdDeleteAccountUrl: String,
    val marketingOptInDescription: String?,
    val score: Int,
    val chatbotEnabled: Boolean
) {
    /**
     * Compares every property in turn and returns false at the first mismatch. Because the class
     * is not open, the `is` check admits only exact CountryConfiguration instances, which keeps
     * equality symmetric.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryConfiguration) return false

        if (enableSupportEmail != other.enableSupportEmail) return false
        if (supportEmailAddress != other.supportEmailAddress) return false
        if (enablePhoneNumber != other.enablePhoneNumber) return false
        if (supportPhoneNumber != other.supportPhoneNumber) return false
        if (enableTicketSubmission != other.enableTicketSubmission) return false
        if (enableMarketingOptIn != other.enableMarketingOptIn) return false
        if (enableProductRegistration != other.enableProductRegistration) return false
        if (enableWeberAccount != other.enableWeberAccount) return false
        // Private fields count too: two configurations that differ only in country name are
        // unequal, even though callers cannot see why.
        if (countryName != other.countryName) return false
        if (countryCode != other.countryCode) return false
        if (languageCode != other.languageCode) return false
        if (countryDefaultLanguage != other.countryDefaultLanguage) return false
        if (globalDefaultLanguage != other.globalDefaultLanguage) return false
        if (privacyPolicyUrl != other.privacyPolicyUrl) return false
        if (warrantyUrl != other.warrantyUrl) return false
        if (weberConnectHelpUrl != other.weberConnectHelpUrl) return false
        if (weberIdForgotPasswordUrl != other.weberIdForgotPasswordUrl) return false
        if (weberIdDeleteAccountUrl != other.weberIdDeleteAccountUrl) return false
        // Nullable comparison: two null descriptions are equal, while null against any text is
        // unequal.
        if (marketingOptInDescription != other.marketingOptInDescription) return false
        // The score is part of equality, so identical country settings with different scores are
        // distinct values.
        if (score != other.score) return false
        if (chatbotEnabled != other.chatbotEnabled) return false

        return true
    }

    /**
     * Folds the same 21 values as equals with the usual multiply-by-31 scheme, so equal objects
     * always hash alike; Int overflow just wraps around.
     */
    override fun hashCode(): Int {
        // Booleans hash to 1231 for true and 1237 for false. A configuration with
        // enableSupportEmail true therefore starts at 1231, and the next step gives 31 * 1231 =
        // 38161 plus the email text's hash.
        var result = enableSupportEmail.hashCode()
        result = 31 * result + supportEmailAddress.hashCode()
        result = 31 * result + enablePhoneNumber.hashCode()
        result = 31 * result + supportPhoneNumber.hashCode()
        result = 31 * result + enableTicketSubmission.hashCode()
        result = 31 * result + enableMarketingOptIn.hashCode()
        result = 31 * result + enableProductRegistration.hashCode()
        result = 31 * result + enableWeberAccount.hashCode()
        result = 31 * result + countryName.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + languageCode.hashCode()
        result = 31 * result + countryDefaultLanguage.hashCode()
        result = 31 * result + globalDefaultLanguage.hashCode()
        result = 31 * result + privacyPolicyUrl.hashCode()
        result = 31 * result + warrantyUrl.hashCode()
        result = 31 * result + weberConnectHelpUrl.hashCode()
        result = 31 * result + weberIdForgotPasswordUrl.hashCode()
        result = 31 * result + weberIdDeleteAccountUrl.hashCode()
        // A null description contributes 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (marketingOptInDescription?.hashCode() ?: 0)
        // An Int is its own hash, so a score of 5 simply adds 5 after the multiply.
        result = 31 * result + score
        result = 31 * result + chatbotEnabled.hashCode()
        return result
    }

    /**
     * Prints every property, private ones included, in declaration order, so log output shows the
     * contact details and links in full.
     */
    override fun toString(): String {
        return "CountryConfiguration(enableSupportEmail=$enableSupportEmail, supportEmailAddress=$supportEmailAddress, enablePhoneNumber=$enablePhoneNumber, supportPhoneNumber=$supportPhoneNumber, enableTicketSubmission=$enableTicketSubmission, enableMarketingOptIn=$enableMarketingOptIn, enableProductRegistration=$enableProductRegistration, enableWeberAccount=$enableWeberAccount, countryName=$countryName, countryCode=$countryCode, languageCode=$languageCode, countryDefaultLanguage=$countryDefaultLanguage, globalDefaultLanguage=$globalDefaultLanguage, privacyPolicyUrl=$privacyPolicyUrl, warrantyUrl=$warrantyUrl, weberConnectHelpUrl=$weberConnectHelpUrl, weberIdForgotPasswordUrl=$weberIdForgotPasswordUrl, weberIdDeleteAccountUrl=$weberIdDeleteAccountUrl, marketingOptInDescription=$marketingOptInDescription, score=$score, chatbotEnabled=$chatbotEnabled)"
    }
}
