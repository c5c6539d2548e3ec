/*
 * Turns the countries configuration query's JSON response into GetCountriesConfigurationQuery
 * model objects and back. Data reads the top-level list and passes each element to
 * Countries_configuration. Countries_configuration sends its countries object to Countries and
 * each languages entry to Language, and Language passes its one nested object to
 * Countries_configurations_language_id. Every fromJson follows one pattern: it gathers fields into
 * local nullable variables by their position in RESPONSE_NAMES, then checks the required fields
 * and builds the model. Every toJson writes all fields in that same order, nulls included, and the
 * obj() wrapper writes the surrounding object braces.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

public object GetCountriesConfigurationQuery_ResponseAdapter {
  public object Data : Adapter<GetCountriesConfigurationQuery.Data> {
    /**
     * The position of each name in this list is the number selectName returns for it, so the when
     * branches below must follow this order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("countries_configurations")

    /**
     * Reads fields until selectName gives an index that is not listed, then requires the list to
     * have appeared. The element adapter has no nullable() wrapper, so a JSON null inside the
     * array is not accepted.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCountriesConfigurationQuery.Data {
      var _countries_configurations: List<GetCountriesConfigurationQuery.Countries_configuration>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes each element's JSON object around
          // Countries_configuration.fromJson, and list() repeats that for every array entry, so an
          // array of two objects gives a two-element list.
          0 -> _countries_configurations = Countries_configuration.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A key that never appeared leaves the variable null. missingField does not return, so after
      // this check the compiler treats the value as non-null for the constructor.
      if (_countries_configurations == null) {
        missingField(reader, "countries_configurations")
      }
      return GetCountriesConfigurationQuery.Data(_countries_configurations)
    }

    /**
     * Writes through the same obj().list() chain used for reading, so each configuration goes out
     * as a nested object inside a JSON array.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCountriesConfigurationQuery.Data,
    ) {
      writer.name("countries_configurations")
      Countries_configuration.obj().list().toJson(writer, customScalarAdapters, value.countries_configurations)
    }
  }

  /**
   * Adapter for one configuration entry, where only id is required and every other field may be
   * absent or null.
   */
  public object Countries_configuration : Adapter<GetCountriesConfigurationQuery.Countries_configuration> {
    /**
     * There are eleven names, indexed 0 to 10; for example, support_phone_number is index 4.
     * Inserting a name shifts every later branch in fromJson, so the branches must be renumbered
     * with it.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "enable_support_email_address", "support_email_address",
        "enable_support_phone_number", "support_phone_number", "enable_ticket_submission",
        "enable_marketing_opt_in", "enable_product_registration", "enable_weber_account", "countries",
        "languages")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCountriesConfigurationQuery.Countries_configuration {
      // Every local starts as null, so a field missing from the JSON and a field sent as JSON null
      // end up the same, except id, which is checked below.
      var _id: String? = null
      var _enable_support_email_address: Boolean? = null
      var _support_email_address: String? = null
      var _enable_support_phone_number: Boolean? = null
      var _support_phone_number: String? = null
      var _enable_ticket_submission: Boolean? = null
      var _enable_marketing_opt_in: Boolean? = null
      var _enable_product_registration: Boolean? = null
      var _enable_weber_account: Boolean? = null
      var _countries: GetCountriesConfigurationQuery.Countries? = null
      var _languages: List<GetCountriesConfigurationQuery.Language?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id goes through the non-null StringAdapter, so an explicit null for id fails while
          // reading, before the missingField check is reached.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _enable_support_email_address = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _support_email_address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _enable_support_phone_number = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _support_phone_number = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _enable_ticket_submission = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _enable_marketing_opt_in = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _enable_product_registration = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _enable_weber_account = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // A null countries value gives null, and an object is read by Countries.
          9 -> _countries = Countries.obj().nullable().fromJson(reader, customScalarAdapters)
          // Reading the wrappers from the inside out: each element may be null, the array becomes
          // a list, and the whole list may be null. So a languages value of null gives null, and
          // an array of null followed by an object gives a list whose first entry is null.
          10 -> _languages = Language.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This is the entry's only required field, so an object holding nothing but an id builds
      // with the other ten fields null.
      if (_id == null) {
        missingField(reader, "id")
      }
      return GetCountriesConfigurationQuery.Countries_configuration(_id, _enable_support_email_address, _support_email_address,
          _enable_support_phone_number, _support_phone_number, _enable_ticket_submission,
          _enable_marketing_opt_in, _enable_product_registration, _enable_weber_account, _countries,
          _languages)
    }

    /**
     * Writes all eleven names in RESPONSE_NAMES order, and null values are written as JSON null
     * rather than left out.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCountriesConfigurationQuery.Countries_configuration,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("enable_support_email_address")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enable_support_email_address)

      writer.name("support_email_address")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.support_email_address)

      writer.name("enable_support_phone_number")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enable_support_phone_number)

      writer.name("support_phone_number")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.support_phone_number)

      writer.name("enable_ticket_submission")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enable_ticket_submission)

      writer.name("enable_marketing_opt_in")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enable_marketing_opt_in)

      writer.name("enable_product_registration")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enable_product_registration)

      writer.name("enable_weber_account")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enable_weber_account)

      writer.name("countries")
      Countries.obj().nullable().toJson(writer, customScalarAdapters, value.countries)

      writer.name("languages")
      // Uses the same wrapper chain as fromJson, so the rules for null lists and null entries
      // match on writing and reading.
      Language.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.languages)
    }
  }

  /**
   * Adapter for the countries object. Neither name nor code is required, so an empty object reads
   * as Countries(null, null).
   */
  public object Countries : Adapter<GetCountriesConfigurationQuery.Countries> {
    private val RESPONSE_NAMES: List<String> = listOf("name", "code")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCountriesConfigurationQuery.Countries {
      var _name: String? = null
      var _code: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCountriesConfigurationQuery.Countries(_name, _code)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCountriesConfigurationQuery.Countries,
    ) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  /**
   * Adapter for one languages entry, which holds only the nested
   * countries_configurations_language_id object, and that object may itself be null.
   */
  public object Language : Adapter<GetCountriesConfigurationQuery.Language> {
    private val RESPONSE_NAMES: List<String> = listOf("countries_configurations_language_id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCountriesConfigurationQuery.Language {
      var _countries_configurations_language_id: GetCountriesConfigurationQuery.Countries_configurations_language_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _countries_configurations_language_id = Countries_configurations_language_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCountriesConfigurationQuery.Language(_countries_configurations_language_id)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetCountriesConfigurationQuery.Language,
    ) {
      writer.name("countries_configurations_language_id")
      Countries_configurations_language_id.obj().nullable().toJson(writer, customScalarAdapters, value.countries_configurations_language_id)
    }
  }

  /**
   * Adapter for the innermost object of ten optional string and boolean fields. Nothing is
   * required, so its fromJson never calls missingField.
   */
  public object Countries_configurations_language_id :
      Adapter<GetCountriesConfigurationQuery.Countries_configurations_language_id> {
    /**
     * Indices run from 0 to 9, with chatbot_enabled last at 9. The names must match the response
     * keys exactly, including the mixed-case URL suffixes.
     */
    private val RESPONSE_NAMES: List<String> = listOf("code", "countries_default_language",
        "global_default_language", "privacy_policy_URL", "warranty_url",
        "weber_connect_help_center_URL", "marketing_opt_in_description", "forgot_password_url",
        "delete_account_url", "chatbot_enabled")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCountriesConfigurationQuery.Countries_configurations_language_id {
      var _code: String? = null
      var _countries_default_language: Boolean? = null
      var _global_default_language: Boolean? = null
      var _privacy_policy_URL: String? = null
      var _warranty_url: String? = null
      var _weber_connect_help_center_URL: String? = null
      var _marketing_opt_in_description: String? = null
      var _forgot_password_url: String? = null
      var _delete_account_url: String? = null
      var _chatbot_enabled: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _countries_default_language = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _global_default_language = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _privacy_policy_URL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _warranty_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _weber_connect_help_center_URL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _marketing_opt_in_description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _forgot_password_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _delete_account_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _chatbot_enabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Arguments are passed by position, so this order has to line up with the model
      // constructor's parameters.
      return GetCountriesConfigurationQuery.Countries_configurations_language_id(_code, _countries_default_language,
          _global_default_language, _privacy_policy_URL, _warranty_url,
          _weber_connect_help_center_URL, _marketing_opt_in_description, _forgot_password_url,
          _delete_account_url, _chatbot_enabled)
    }

    public override
        /**
         * Writes the ten fields in RESPONSE_NAMES order, each through the nullable adapter that
         * matches its type.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetCountriesConfigurationQuery.Countries_configurations_language_id) {
      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)

      writer.name("countries_default_language")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.countries_default_language)

      writer.name("global_default_language")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.global_default_language)

      writer.name("privacy_policy_URL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.privacy_policy_URL)

      writer.name("warranty_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.warranty_url)

      writer.name("weber_connect_help_center_URL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.weber_connect_help_center_URL)

      writer.name("marketing_opt_in_description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.marketing_opt_in_description)

      writer.name("forgot_password_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.forgot_password_url)

      writer.name("delete_account_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.delete_account_url)

      writer.name("chatbot_enabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.chatbot_enabled)
    }
  }
}
