/*
 * Converts the countries configuration query's JSON response to and from
 * GetCountriesConfigurationQuery model objects, with one nested adapter object for each model
 * type. Each adapter's a method loops over reader.u1(fieldNames) and uses the returned index to
 * pick a field. It keeps every value in a nullable local until the loop ends, then builds the
 * model. Each b method writes every field name with writer.L1 followed by its value, in fieldNames
 * order. Data sits at the top of the nesting and reads a list of Countries_configuration, which
 * uses Countries and a list of Language, which in turn uses Countries_configurations_language_id.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.graphql.GetCountriesConfigurationQuery
import q6.b_2
import q6.d_2
import q6.r_2
import u6.f_2
import u6.g_2

/**
 * The nested adapters refer to each other only by object name, so their order of declaration
 * inside this object does not matter.
 */
object GetCountriesConfigurationQuery_ResponseAdapter {
    /**
     * Adapter for a country entry made of two optional strings, name and code.
     */
    object Countries : b_2<GetCountriesConfigurationQuery.Countries> {
        /**
         * A name's position in this list is the index reader.u1 returns, so "name" selects branch
         * 0 and "code" branch 1. Reordering the list without reordering the when branches would
         * store values in the wrong properties.
         */
        private val fieldNames = listOf("name", "code")

        override fun a(
            reader: f_2,
            customScalarAdapters: r_2,
        ): GetCountriesConfigurationQuery.Countries {
            var name: String? = null
            var code: String? = null

            // Fields are matched by index rather than by arrival order. Any return value other
            // than 0 or 1 ends the loop, and a field that never matched leaves its local null.
            while (true) {
                when (reader.u1(fieldNames)) {
                    0 -> name = d_2.i.a(reader, customScalarAdapters)
                    1 -> code = d_2.i.a(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Neither property is asserted, so a missing name or code simply stays null in the
            // model.
            return GetCountriesConfigurationQuery.Countries(name = name, code = code)
        }

        /**
         * Both fields are written even when their value is null, in the same order as fieldNames.
         */
        override fun b(
            writer: g_2,
            customScalarAdapters: r_2,
            value: GetCountriesConfigurationQuery.Countries,
        ) {
            writer.L1("name")
            d_2.i.b(writer, customScalarAdapters, value.name)
            writer.L1("code")
            d_2.i.b(writer, customScalarAdapters, value.code)
        }
    }

    /**
     * Adapter for one configuration record: an id, four on/off flags, two support contacts, a
     * countries object and a list of languages.
     */
    object Countries_configuration : b_2<GetCountriesConfigurationQuery.Countries_configuration> {
        /**
         * Each index here is the branch number in a. For example, "support_phone_number" sits at
         * index 4, so reader.u1 returning 4 stores into supportPhoneNumber.
         */
        private val fieldNames =
            listOf(
                "id",
                "enable_support_email_address",
                "support_email_address",
                "enable_support_phone_number",
                "support_phone_number",
                "enable_ticket_submission",
                "enable_marketing_opt_in",
                "countries",
                "languages",
            )

        override fun a(
            reader: f_2,
            customScalarAdapters: r_2,
        ): GetCountriesConfigurationQuery.Countries_configuration {
            // id is the only local that is asserted non-null when the model is built below.
            var id: String? = null
            var enableSupportEmailAddress: Boolean? = null
            var supportEmailAddress: String? = null
            var enableSupportPhoneNumber: Boolean? = null
            var supportPhoneNumber: String? = null
            var enableTicketSubmission: Boolean? = null
            var enableMarketingOptIn: Boolean? = null
            var countries: GetCountriesConfigurationQuery.Countries? = null
            var languages: List<GetCountriesConfigurationQuery.Language?>? = null

            while (true) {
                when (reader.u1(fieldNames)) {
                    // id goes through d_2.a while the other strings go through d_2.i, and b at the
                    // id field uses d_2.a too. Changing one side without the other would make
                    // reading and writing disagree.
                    0 -> id = d_2.a.a(reader, customScalarAdapters)
                    1 -> enableSupportEmailAddress = d_2.l.a(reader, customScalarAdapters)
                    2 -> supportEmailAddress = d_2.i.a(reader, customScalarAdapters)
                    3 -> enableSupportPhoneNumber = d_2.l.a(reader, customScalarAdapters)
                    4 -> supportPhoneNumber = d_2.i.a(reader, customScalarAdapters)
                    5 -> enableTicketSubmission = d_2.l.a(reader, customScalarAdapters)
                    6 -> enableMarketingOptIn = d_2.l.a(reader, customScalarAdapters)
                    // countries is a single object, not a list, read through the same
                    // d_2.b(d_2.d(Countries)) chain that b uses to write it.
                    7 ->
                        countries =
                            d_2
                                .b(d_2.d(Countries))
                                .a(reader, customScalarAdapters)
                    // The chain's nesting (d_2.d inside d_2.b, inside d_2.a, inside d_2.b) mirrors
                    // the local's List<Language?>? type. The write side in b repeats it exactly.
                    8 ->
                        languages =
                            d_2
                                .b(d_2.a(d_2.b(d_2.d(Language))))
                                .a(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If "id" never matched during the loop, id!! throws a NullPointerException here,
            // while every other property may stay null.
            return GetCountriesConfigurationQuery.Countries_configuration(
                id = id!!,
                enableSupportEmailAddress = enableSupportEmailAddress,
                supportEmailAddress = supportEmailAddress,
                enableSupportPhoneNumber = enableSupportPhoneNumber,
                supportPhoneNumber = supportPhoneNumber,
                enableTicketSubmission = enableTicketSubmission,
                enableMarketingOptIn = enableMarketingOptIn,
                countries = countries,
                languages = languages,
            )
        }

        /**
         * Writes all nine fields in fieldNames order, nulls included, using the same adapter chain
         * per field as a.
         */
        override fun b(
            writer: g_2,
            customScalarAdapters: r_2,
            value: GetCountriesConfigurationQuery.Countries_configuration,
        ) {
            writer.L1("id")
            d_2.a.b(writer, customScalarAdapters, value.id)
            writer.L1("enable_support_email_address")
            d_2.l.b(writer, customScalarAdapters, value.enableSupportEmailAddress)
            writer.L1("support_email_address")
            d_2.i.b(writer, customScalarAdapters, value.supportEmailAddress)
            writer.L1("enable_support_phone_number")
            d_2.l.b(writer, customScalarAdapters, value.enableSupportPhoneNumber)
            writer.L1("support_phone_number")
            d_2.i.b(writer, customScalarAdapters, value.supportPhoneNumber)
            writer.L1("enable_ticket_submission")
            d_2.l.b(writer, customScalarAdapters, value.enableTicketSubmission)
            writer.L1("enable_marketing_opt_in")
            d_2.l.b(writer, customScalarAdapters, value.enableMarketingOptIn)
            writer.L1("countries")
            // countries and languages are written with the same wrapped adapters that a built for
            // reading them.
            d_2
                .b(d_2.d(Countries))
                .b(writer, customScalarAdapters, value.countries)
            writer.L1("languages")
            d_2
                .b(d_2.a(d_2.b(d_2.d(Language))))
                .b(writer, customScalarAdapters, value.languages)
        }
    }

    /**
     * Adapter for the per-language settings record that Language points to.
     */
    object Countries_configurations_language_id :
        b_2<GetCountriesConfigurationQuery.Countries_configurations_language_id> {
        /**
         * The keys keep their mixed spellings (some end in "_URL", one in "_url"), and b writes
         * them back in exactly these forms. Index 5 fills helpCenterUrl, even though the key's
         * name differs from the property's.
         */
        private val fieldNames =
            listOf(
                "code",
                "countries_default_language",
                "global_default_language",
                "privacy_policy_URL",
                "warranty_url",
                "weber_connect_help_center_URL",
                "marketing_opt_in_description",
            )

        override fun a(
            reader: f_2,
            customScalarAdapters: r_2,
        ): GetCountriesConfigurationQuery.Countries_configurations_language_id {
            // None of these seven locals is asserted later, so they are all optional.
            var code: String? = null
            var countriesDefaultLanguage: Boolean? = null
            var globalDefaultLanguage: Boolean? = null
            var privacyPolicyUrl: String? = null
            var warrantyUrl: String? = null
            var helpCenterUrl: String? = null
            var marketingOptInDescription: String? = null

            while (true) {
                when (reader.u1(fieldNames)) {
                    0 -> code = d_2.i.a(reader, customScalarAdapters)
                    1 -> countriesDefaultLanguage = d_2.l.a(reader, customScalarAdapters)
                    2 -> globalDefaultLanguage = d_2.l.a(reader, customScalarAdapters)
                    3 -> privacyPolicyUrl = d_2.i.a(reader, customScalarAdapters)
                    4 -> warrantyUrl = d_2.i.a(reader, customScalarAdapters)
                    5 -> helpCenterUrl = d_2.i.a(reader, customScalarAdapters)
                    6 -> marketingOptInDescription = d_2.i.a(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If none of the seven keys matched, every property of the returned model is null.
            return GetCountriesConfigurationQuery.Countries_configurations_language_id(
                code = code,
                countriesDefaultLanguage = countriesDefaultLanguage,
                globalDefaultLanguage = globalDefaultLanguage,
                privacyPolicyUrl = privacyPolicyUrl,
                warrantyUrl = warrantyUrl,
                helpCenterUrl = helpCenterUrl,
                marketingOptInDescription = marketingOptInDescription,
            )
        }

        /**
         * Writes the seven keys in fieldNames order, pairing each with the same d_2.i or d_2.l
         * adapter that a used for it.
         */
        override fun b(
            writer: g_2,
            customScalarAdapters: r_2,
            value: GetCountriesConfigurationQuery.Countries_configurations_language_id,
        ) {
            writer.L1("code")
            d_2.i.b(writer, customScalarAdapters, value.code)
            writer.L1("countries_default_language")
            d_2.l.b(writer, customScalarAdapters, value.countriesDefaultLanguage)
            writer.L1("global_default_language")
            d_2.l.b(writer, customScalarAdapters, value.globalDefaultLanguage)
            writer.L1("privacy_policy_URL")
            d_2.i.b(writer, customScalarAdapters, value.privacyPolicyUrl)
            writer.L1("warranty_url")
            d_2.i.b(writer, customScalarAdapters, value.warrantyUrl)
            writer.L1("weber_connect_help_center_URL")
            d_2.i.b(writer, customScalarAdapters, value.helpCenterUrl)
            writer.L1("marketing_opt_in_description")
            d_2.i.b(writer, customScalarAdapters, value.marketingOptInDescription)
        }
    }

    /**
     * Top of the nesting: the response data holds the single "countries_configurations" field.
     */
    object Data : b_2<GetCountriesConfigurationQuery.Data> {
        private val fieldNames = listOf("countries_configurations")

        override fun a(
            reader: f_2,
            customScalarAdapters: r_2,
        ): GetCountriesConfigurationQuery.Data {
            // Unlike the languages list, this list's element type is non-null.
            var countriesConfigurations: List<GetCountriesConfigurationQuery.Countries_configuration>? = null

            while (true) {
                when (reader.u1(fieldNames)) {
                    // No d_2.b wraps d_2.d here, unlike the languages chain, which matches the
                    // local's non-null element type.
                    0 ->
                        countriesConfigurations =
                            d_2
                                .a(d_2.d(Countries_configuration))
                                .a(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A NullPointerException is thrown if "countries_configurations" never matched, so
            // this field is required.
            return GetCountriesConfigurationQuery.Data(countriesConfigurations = countriesConfigurations!!)
        }

        override fun b(
            writer: g_2,
            customScalarAdapters: r_2,
            value: GetCountriesConfigurationQuery.Data,
        ) {
            // The write side uses the same d_2.a(d_2.d(Countries_configuration)) chain as the read
            // side.
            writer.L1("countries_configurations")
            d_2
                .a(d_2.d(Countries_configuration))
                .b(writer, customScalarAdapters, value.countriesConfigurations)
        }
    }

    /**
     * Adapter whose model wraps one optional Countries_configurations_language_id reference.
     */
    object Language : b_2<GetCountriesConfigurationQuery.Language> {
        private val fieldNames = listOf("countries_configurations_language_id")

        override fun a(
            reader: f_2,
            customScalarAdapters: r_2,
        ): GetCountriesConfigurationQuery.Language {
            var countriesConfigurationsLanguageId: GetCountriesConfigurationQuery.Countries_configurations_language_id? = null

            while (true) {
                when (reader.u1(fieldNames)) {
                    0 ->
                        countriesConfigurationsLanguageId =
                            d_2
                                .b(d_2.d(Countries_configurations_language_id))
                                .a(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing "countries_configurations_language_id" field leaves the reference null
            // rather than throwing.
            return GetCountriesConfigurationQuery.Language(countriesConfigurationsLanguageId = countriesConfigurationsLanguageId)
        }

        override fun b(
            writer: g_2,
            customScalarAdapters: r_2,
            value: GetCountriesConfigurationQuery.Language,
        ) {
            // The reference is written through the same d_2.b(d_2.d(...)) chain that a reads it
            // with.
            writer.L1("countries_configurations_language_id")
            d_2
                .b(d_2.d(Countries_configurations_language_id))
                .b(writer, customScalarAdapters, value.countriesConfigurationsLanguageId)
        }
    }
}
