/*
 * Describes one GraphQL query for the Apollo client, driven by two variables: a language code and
 * a product SKU. A caller builds the query with both strings. Apollo then writes them through
 * serializeVariables, sends the text from document() and parses the reply through adapter() into a
 * Data tree. The nested classes below mirror the shape of the selection set. Matching variants
 * lead down to the model, the device node, assets, tips, error and warning codes, onboarding
 * content and grill modes. Every class is immutable, with equality, hashing and toString built
 * only from its constructor fields.
 */
package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetAppliancesInfoWithKeyChainQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetAppliancesInfoWithKeyChainQuery_VariablesAdapter
import com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReference
import com.syrerex.recipe.graphql.fragment.DirectusErrorCode
import com.syrerex.recipe.graphql.fragment.OnboardingContentReference
import com.syrerex.recipe.graphql.selections.GetAppliancesInfoWithKeyChainQuerySelections
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.json.JsonWriter

/**
 * The two non-null strings are the whole input of an instance and the only fields read by equals,
 * hashCode and toString. sku is compared by exact match against product_SKU of the variants.
 * languageCode filters every translations list, both in the main selection and inside the three
 * fragments.
 */
class GetAppliancesInfoWithKeyChainQuery(
    val languageCode: String,
    val sku: String,
) : com.apollographql.apollo.api.Query<GetAppliancesInfoWithKeyChainQuery.Data> {
    /**
     * Keeping the text in the companion shares one definition across all instances. It can also be
     * read without building a query, as GetAppliancesInfoWithKeyChainQuery.document.
     */
    companion object {
        /**
         * A getter whose body is a single literal, so each read yields identical text. Each dollar
         * sign is escaped so that Kotlin keeps the GraphQL variable references as plain text.
         * Without the backslash they would become Kotlin string templates. The fragments at the
         * end are spread inside the selections. Any change to the text needs matching changes to
         * the response adapter, the selections object and the classes below, or parsing will not
         * line up with the reply.
         */
        val document: String
            get() = "query GetAppliancesInfoWithKeyChain(\$languageCode: String!, \$sku: String!) { grill_variants(filter: { product_SKU: { _eq: \$sku }  } ) { id product_SKU acr_template grill_model { id display_name cropped_thumbnail { __typename ...applianceInfoAssetReference } small_image { __typename ...applianceInfoAssetReference } product_image { __typename ...applianceInfoAssetReference } onboarding_content(sort: [\"sort_order\"]) { onboarding_content_id { __typename ...onboardingContentReference } } weber_connect_device { id device_model minimum_required_os_version translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title weber_connect_devices_id { device_model june_producer_platform } } appliance_assets { cropped_thumbnail { __typename ...applianceInfoAssetReference } small_image { __typename ...applianceInfoAssetReference } hero_image { __typename ...applianceInfoAssetReference } pairing_video_celsius { __typename ...applianceInfoAssetReference } pairing_video_fahrenheit { __typename ...applianceInfoAssetReference } } grilling_tips { id grilling_tips { translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { tip_title description } } } error_codes { error_codes_id { __typename ...directusErrorCode } } warning_codes { error_codes_id { __typename ...directusErrorCode } } onboarding_content(sort: [\"sort_order\"]) { onboarding_content_id { __typename ...onboardingContentReference } } appliance_grill_modes { appliance_grill_modes_id { id } } } } } }  fragment applianceInfoAssetReference on directus_files { id type embed }  fragment onboardingContentReference on onboarding_content { id title translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { section_title } supported_countries { countries_id { name code } } instruction(sort: [\"sort_order\"]) { onboarding_instructions_id { image { __typename ...applianceInfoAssetReference } video { __typename ...applianceInfoAssetReference } translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { instruction_title description } } } }  fragment directusErrorCode on error_codes { error_number error_code error_type dismissible hardware_error_id translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { notification_title description help_guide_url } }"
    }

    /**
     * obj() wraps the Data response adapter as an object adapter, which reads one JSON object and
     * hands its fields to that adapter. A new wrapper is created on every call, and it yields the
     * Data class below.
     */
    override fun adapter(): Adapter<Data> = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Data.obj()

    /**
     * Returns the companion text, so an instance and the companion can never disagree.
     */
    override fun document(): String = document

    /**
     * A constant operation identifier that does not depend on languageCode or sku, so every
     * instance returns the same value.
     */
    override fun id(): String = "c4bf446cbe0186fa58253c5b2b41723365978ce4f669ef82746db051edcfb597"

    /**
     * Equals the operation name written right after the word query at the start of the document
     * text.
     */
    override fun name(): String = "GetAppliancesInfoWithKeyChain"

    /**
     * Value equality over the two variables, checked in order: an identity shortcut, a type check,
     * then languageCode and sku by String equality. Example: a query built from "en" and "X1"
     * equals another built from "en" and "X1", but not one built from "de" and "X1".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The !is test also rejects null, since null is not an instance of this class, so no
        // separate null check is needed.
        if (other !is GetAppliancesInfoWithKeyChainQuery) {
            return false
        }
        if (languageCode != other.languageCode) {
            return false
        }
        if (sku != other.sku) {
            return false
        }
        return true
    }

    /**
     * Built from the same two fields that equals compares, so equal queries always hash alike.
     */
    override fun hashCode(): Int {
        // Example: languageCode "a" (hash 97) and sku "b" (hash 98) give 97 * 31 + 98 = 3105. Int
        // overflow wraps silently, which still yields a valid hash.
        return languageCode.hashCode() * 31 + sku.hashCode()
    }

    /**
     * Shows only the two variables, never any response data.
     */
    override fun toString(): String {
        return "GetAppliancesInfoWithKeyChainQuery(languageCode=$languageCode, sku=$sku)"
    }

    /**
     * Describes the root of the selection tree: a field named "data" of the schema Query type,
     * whose children come from the grill_variants selections. Apollo code that walks response data
     * against the selections starts from this field. A new CompiledField is built on each call.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type).selections(GetAppliancesInfoWithKeyChainQuerySelections.getGrillVariantsSelections()).build()

    /**
     * Delegates to the variables adapter, which writes languageCode and sku into the given writer,
     * passing withDefaultValues through unchanged. The document declares both variables as
     * non-null String, matching the non-null Kotlin properties.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        GetAppliancesInfoWithKeyChainQuery_VariablesAdapter.write(writer, this, customScalarAdapters, withDefaultValues)
    }

    /**
     * Root of the parsed reply. grill_variants is non-null and holds non-null elements, one per
     * variant whose product_SKU equals sku. The type allows an empty list and more than one
     * element, and nothing here chooses a single variant, so callers must handle both cases.
     */
    class Data(
        val grill_variants: List<Grill_variant>,
    ) : com.apollographql.apollo.api.Query.Data {
        /**
         * List inequality compares element by element in order, so two Data values are equal only
         * when the same variants appear in the same order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Data) {
                return false
            }
            if (grill_variants != other.grill_variants) {
                return false
            }
            return true
        }

        /**
         * Delegates to the list hash, which folds the element hashes in order, keeping it
         * consistent with equals.
         */
        override fun hashCode(): Int {
            return grill_variants.hashCode()
        }

        override fun toString(): String {
            return "Data(grill_variants=$grill_variants)"
        }
    }

    /**
     * One matching variant row. Only id is non-null, while product_SKU, acr_template and
     * grill_model may each be null. A null grill_model leaves the variant without any model,
     * device, asset, tip or code data.
     */
    class Grill_variant(
        val id: String,
        val product_SKU: String?,
        val acr_template: String?,
        val grill_model: Grill_model?,
    ) {
        /**
         * Compares all four fields in declaration order and stops at the first difference.
         * Nullable fields use Kotlin ==, so two nulls count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Grill_variant) {
                return false
            }
            if (id != other.id) {
                return false
            }
            if (product_SKU != other.product_SKU) {
                return false
            }
            if (acr_template != other.acr_template) {
                return false
            }
            if (grill_model != other.grill_model) {
                return false
            }
            return true
        }

        /**
         * Folds each field with a multiply-by-31 step, with a null field adding 0. Example: an id
         * hashing to 1 with the other three fields null gives ((1 * 31 + 0) * 31 + 0) * 31 + 0 =
         * 29791.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + (product_SKU?.hashCode() ?: 0)
            result = result * 31 + (acr_template?.hashCode() ?: 0)
            result = result * 31 + (grill_model?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Grill_variant(id=$id, product_SKU=$product_SKU, acr_template=$acr_template, grill_model=$grill_model)"
        }
    }

    /**
     * The model a variant points to. It has three nullable image wrappers, each spreading the
     * asset fragment. Its onboarding_content list is separate from the list of the same name on
     * the device node and uses a different element class. Both lists are sorted by sort_order in
     * the document. The list and its elements can each be null.
     */
    class Grill_model(
        val id: String,
        val display_name: String?,
        val cropped_thumbnail: Cropped_thumbnail?,
        val small_image: Small_image?,
        val product_image: Product_image?,
        val onboarding_content: List<Onboarding_content?>?,
        val weber_connect_device: Weber_connect_device?,
    ) {
        /**
         * Deep equality: image wrappers, the onboarding list and the device node are compared
         * through their own equals, so the cost grows with the size of the subtree.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Grill_model) {
                return false
            }
            if (id != other.id) {
                return false
            }
            if (display_name != other.display_name) {
                return false
            }
            if (cropped_thumbnail != other.cropped_thumbnail) {
                return false
            }
            if (small_image != other.small_image) {
                return false
            }
            if (product_image != other.product_image) {
                return false
            }
            if (onboarding_content != other.onboarding_content) {
                return false
            }
            if (weber_connect_device != other.weber_connect_device) {
                return false
            }
            return true
        }

        /**
         * Recomputed on every call and never cached, so each hash walks the whole model subtree,
         * including the device node.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + (display_name?.hashCode() ?: 0)
            result = result * 31 + (cropped_thumbnail?.hashCode() ?: 0)
            result = result * 31 + (small_image?.hashCode() ?: 0)
            result = result * 31 + (product_image?.hashCode() ?: 0)
            result = result * 31 + (onboarding_content?.hashCode() ?: 0)
            result = result * 31 + (weber_connect_device?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Grill_model(id=$id, display_name=$display_name, cropped_thumbnail=$cropped_thumbnail, small_image=$small_image, product_image=$product_image, onboarding_content=$onboarding_content, weber_connect_device=$weber_connect_device)"
        }
    }

    /**
     * Wrapper for an image selection that requests __typename next to a spread of the
     * applianceInfoAssetReference fragment. That fragment selects id, type and embed. The wrapper
     * is nullable on the model, but once present both of its fields are non-null.
     */
    class Cropped_thumbnail(
        val __typename: String,
        val applianceInfoAssetReference: ApplianceInfoAssetReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Cropped_thumbnail) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (applianceInfoAssetReference != other.applianceInfoAssetReference) {
                return false
            }
            return true
        }

        /**
         * Both parts are non-null, so there is no null branch here, unlike the hash of the model
         * that holds this wrapper.
         */
        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + applianceInfoAssetReference.hashCode()
        }

        override fun toString(): String {
            return "Cropped_thumbnail(__typename=$__typename, applianceInfoAssetReference=$applianceInfoAssetReference)"
        }
    }

    /**
     * Same fields as Cropped_thumbnail but a distinct class. equals checks the exact class, so a
     * Small_image never equals a Cropped_thumbnail with identical content.
     */
    class Small_image(
        val __typename: String,
        val applianceInfoAssetReference: ApplianceInfoAssetReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Small_image) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (applianceInfoAssetReference != other.applianceInfoAssetReference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + applianceInfoAssetReference.hashCode()
        }

        override fun toString(): String {
            return "Small_image(__typename=$__typename, applianceInfoAssetReference=$applianceInfoAssetReference)"
        }
    }

    /**
     * Third model-level image. It has no counterpart in the device assets, which carry hero_image
     * instead.
     */
    class Product_image(
        val __typename: String,
        val applianceInfoAssetReference: ApplianceInfoAssetReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Product_image) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (applianceInfoAssetReference != other.applianceInfoAssetReference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + applianceInfoAssetReference.hashCode()
        }

        override fun toString(): String {
            return "Product_image(__typename=$__typename, applianceInfoAssetReference=$applianceInfoAssetReference)"
        }
    }

    /**
     * Join row between a model and one onboarding entry, holding only the nullable target. A row
     * whose target is missing gives a non-null element with a null onboarding_content_id. This is
     * a different case from a null element in the list.
     */
    class Onboarding_content(
        val onboarding_content_id: Onboarding_content_id?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Onboarding_content) {
                return false
            }
            if (onboarding_content_id != other.onboarding_content_id) {
                return false
            }
            return true
        }

        /**
         * A null target hashes to 0, so all rows with a missing target share that hash and compare
         * equal.
         */
        override fun hashCode(): Int {
            return onboarding_content_id?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Onboarding_content(onboarding_content_id=$onboarding_content_id)"
        }
    }

    /**
     * Target of the model-level join, carrying __typename and the onboardingContentReference
     * fragment data. That fragment's section titles and instruction texts are filtered by the same
     * languageCode variable as the rest of the query.
     */
    class Onboarding_content_id(
        val __typename: String,
        val onboardingContentReference: OnboardingContentReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Onboarding_content_id) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (onboardingContentReference != other.onboardingContentReference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + onboardingContentReference.hashCode()
        }

        override fun toString(): String {
            return "Onboarding_content_id(__typename=$__typename, onboardingContentReference=$onboardingContentReference)"
        }
    }

    /**
     * The device node under a model, which holds most of the query data. Only id is non-null.
     * Every list field is nullable and also has nullable elements, so callers check both levels. A
     * null list and an empty list are separate cases, for instance when no translation in
     * languageCode exists.
     */
    class Weber_connect_device(
        val id: String,
        val device_model: String?,
        val minimum_required_os_version: String?,
        val translations: List<Translation?>?,
        val appliance_assets: Appliance_assets?,
        val grilling_tips: List<Grilling_tip?>?,
        val error_codes: List<Error_code?>?,
        val warning_codes: List<Warning_code?>?,
        val onboarding_content: List<Onboarding_content1?>?,
        val appliance_grill_modes: List<Appliance_grill_mode?>?,
    ) {
        /**
         * Compares ten fields in declaration order. Lists compare element by element, so the same
         * error codes in a different order make two devices unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Weber_connect_device) {
                return false
            }
            if (id != other.id) {
                return false
            }
            if (device_model != other.device_model) {
                return false
            }
            if (minimum_required_os_version != other.minimum_required_os_version) {
                return false
            }
            if (translations != other.translations) {
                return false
            }
            if (appliance_assets != other.appliance_assets) {
                return false
            }
            if (grilling_tips != other.grilling_tips) {
                return false
            }
            if (error_codes != other.error_codes) {
                return false
            }
            if (warning_codes != other.warning_codes) {
                return false
            }
            if (onboarding_content != other.onboarding_content) {
                return false
            }
            if (appliance_grill_modes != other.appliance_grill_modes) {
                return false
            }
            return true
        }

        /**
         * Ten fold steps, each null field adding 0. With every field but id null, the result is
         * the hash of id multiplied by 31 nine times, wrapped to Int.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + (device_model?.hashCode() ?: 0)
            result = result * 31 + (minimum_required_os_version?.hashCode() ?: 0)
            result = result * 31 + (translations?.hashCode() ?: 0)
            result = result * 31 + (appliance_assets?.hashCode() ?: 0)
            result = result * 31 + (grilling_tips?.hashCode() ?: 0)
            result = result * 31 + (error_codes?.hashCode() ?: 0)
            result = result * 31 + (warning_codes?.hashCode() ?: 0)
            result = result * 31 + (onboarding_content?.hashCode() ?: 0)
            result = result * 31 + (appliance_grill_modes?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Weber_connect_device(id=$id, device_model=$device_model, minimum_required_os_version=$minimum_required_os_version, translations=$translations, appliance_assets=$appliance_assets, grilling_tips=$grilling_tips, error_codes=$error_codes, warning_codes=$warning_codes, onboarding_content=$onboarding_content, appliance_grill_modes=$appliance_grill_modes)"
        }
    }

    /**
     * One device translation row. The document requests only rows whose language code equals
     * languageCode. Besides the nullable title, it holds a nested object, the next class, with two
     * nullable strings of its own.
     */
    class Translation(
        val title: String?,
        val weber_connect_devices_id: Weber_connect_devices_id?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Translation) {
                return false
            }
            if (title != other.title) {
                return false
            }
            if (weber_connect_devices_id != other.weber_connect_devices_id) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = result * 31 + (weber_connect_devices_id?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Translation(title=$title, weber_connect_devices_id=$weber_connect_devices_id)"
        }
    }

    /**
     * Both fields are nullable. The hash starts from device_model's hash, or 0, and folds in the
     * second field, so an instance with both fields null hashes to 0 * 31 + 0 = 0.
     */
    class Weber_connect_devices_id(
        val device_model: String?,
        val june_producer_platform: String?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Weber_connect_devices_id) {
                return false
            }
            if (device_model != other.device_model) {
                return false
            }
            if (june_producer_platform != other.june_producer_platform) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = device_model?.hashCode() ?: 0
            result = result * 31 + (june_producer_platform?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Weber_connect_devices_id(device_model=$device_model, june_producer_platform=$june_producer_platform)"
        }
    }

    /**
     * Media set of the device. Its cropped_thumbnail and small_image use the classes ending in 1,
     * not the model-level ones, so the same file reached by both paths never compares equal. The
     * two pairing videos are split by temperature unit, and choosing one is left to callers.
     */
    class Appliance_assets(
        val cropped_thumbnail: Cropped_thumbnail1?,
        val small_image: Small_image1?,
        val hero_image: Hero_image?,
        val pairing_video_celsius: Pairing_video_celsius?,
        val pairing_video_fahrenheit: Pairing_video_fahrenheit?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Appliance_assets) {
                return false
            }
            if (cropped_thumbnail != other.cropped_thumbnail) {
                return false
            }
            if (small_image != other.small_image) {
                return false
            }
            if (hero_image != other.hero_image) {
                return false
            }
            if (pairing_video_celsius != other.pairing_video_celsius) {
                return false
            }
            if (pairing_video_fahrenheit != other.pairing_video_fahrenheit) {
                return false
            }
            return true
        }

        /**
         * All five fields are nullable, so an asset set with every entry missing hashes to 0.
         */
        override fun hashCode(): Int {
            var result = cropped_thumbnail?.hashCode() ?: 0
            result = result * 31 + (small_image?.hashCode() ?: 0)
            result = result * 31 + (hero_image?.hashCode() ?: 0)
            result = result * 31 + (pairing_video_celsius?.hashCode() ?: 0)
            result = result * 31 + (pairing_video_fahrenheit?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Appliance_assets(cropped_thumbnail=$cropped_thumbnail, small_image=$small_image, hero_image=$hero_image, pairing_video_celsius=$pairing_video_celsius, pairing_video_fahrenheit=$pairing_video_fahrenheit)"
        }
    }

    /**
     * Device-level twin of Cropped_thumbnail with the same fragment and fields. It is kept apart
     * so that model images and device images stay distinct types.
     */
    class Cropped_thumbnail1(
        val __typename: String,
        val applianceInfoAssetReference: ApplianceInfoAssetReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Cropped_thumbnail1) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (applianceInfoAssetReference != other.applianceInfoAssetReference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + applianceInfoAssetReference.hashCode()
        }

        override fun toString(): String {
            return "Cropped_thumbnail1(__typename=$__typename, applianceInfoAssetReference=$applianceInfoAssetReference)"
        }
    }

    /**
     * Device-level twin of Small_image, kept as a separate class for the same reason as
     * Cropped_thumbnail1.
     */
    class Small_image1(
        val __typename: String,
        val applianceInfoAssetReference: ApplianceInfoAssetReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Small_image1) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (applianceInfoAssetReference != other.applianceInfoAssetReference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + applianceInfoAssetReference.hashCode()
        }

        override fun toString(): String {
            return "Small_image1(__typename=$__typename, applianceInfoAssetReference=$applianceInfoAssetReference)"
        }
    }

    /**
     * Found only in the device assets. It spreads the same asset fragment as every other image
     * here.
     */
    class Hero_image(
        val __typename: String,
        val applianceInfoAssetReference: ApplianceInfoAssetReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Hero_image) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (applianceInfoAssetReference != other.applianceInfoAssetReference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + applianceInfoAssetReference.hashCode()
        }

        override fun toString(): String {
            return "Hero_image(__typename=$__typename, applianceInfoAssetReference=$applianceInfoAssetReference)"
        }
    }

    /**
     * A video, described through the same asset fragment as the images, so it carries the same id,
     * type and embed fields as a picture.
     */
    class Pairing_video_celsius(
        val __typename: String,
        val applianceInfoAssetReference: ApplianceInfoAssetReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Pairing_video_celsius) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (applianceInfoAssetReference != other.applianceInfoAssetReference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + applianceInfoAssetReference.hashCode()
        }

        override fun toString(): String {
            return "Pairing_video_celsius(__typename=$__typename, applianceInfoAssetReference=$applianceInfoAssetReference)"
        }
    }

    /**
     * Fahrenheit counterpart of Pairing_video_celsius. Its distinct class keeps the two videos
     * from comparing equal even when they share content.
     */
    class Pairing_video_fahrenheit(
        val __typename: String,
        val applianceInfoAssetReference: ApplianceInfoAssetReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Pairing_video_fahrenheit) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (applianceInfoAssetReference != other.applianceInfoAssetReference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + applianceInfoAssetReference.hashCode()
        }

        override fun toString(): String {
            return "Pairing_video_fahrenheit(__typename=$__typename, applianceInfoAssetReference=$applianceInfoAssetReference)"
        }
    }

    /**
     * Join row from the device to one tip. The row's own id is non-null, while the nested tip
     * object is nullable. The document selects only translations on that object, not an id.
     */
    class Grilling_tip(
        val id: String,
        val grilling_tips: Grilling_tips?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Grilling_tip) {
                return false
            }
            if (id != other.id) {
                return false
            }
            if (grilling_tips != other.grilling_tips) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + (grilling_tips?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Grilling_tip(id=$id, grilling_tips=$grilling_tips)"
        }
    }

    /**
     * Holds only the tip translations, filtered by languageCode in the document. The visible text
     * lives in the Translation1 elements.
     */
    class Grilling_tips(
        val translations: List<Translation1?>?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Grilling_tips) {
                return false
            }
            if (translations != other.translations) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return translations?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Grilling_tips(translations=$translations)"
        }
    }

    /**
     * Tip title and description, both nullable. A row with neither value is still a non-null
     * element, and its hashCode is 0.
     */
    class Translation1(
        val tip_title: String?,
        val description: String?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Translation1) {
                return false
            }
            if (tip_title != other.tip_title) {
                return false
            }
            if (description != other.description) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = tip_title?.hashCode() ?: 0
            result = result * 31 + (description?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Translation1(tip_title=$tip_title, description=$description)"
        }
    }

    /**
     * Join row from the device's error_codes list to one code record. The target can be null.
     */
    class Error_code(
        val error_codes_id: Error_codes_id?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Error_code) {
                return false
            }
            if (error_codes_id != other.error_codes_id) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return error_codes_id?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Error_code(error_codes_id=$error_codes_id)"
        }
    }

    /**
     * Target of an error join, carrying __typename and the error-code fragment data. Per the
     * document, that data holds the number, code, type, dismissible flag, hardware id and
     * languageCode-filtered texts.
     */
    class Error_codes_id(
        val __typename: String,
        val directusErrorCode: DirectusErrorCode,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Error_codes_id) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (directusErrorCode != other.directusErrorCode) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + directusErrorCode.hashCode()
        }

        override fun toString(): String {
            return "Error_codes_id(__typename=$__typename, directusErrorCode=$directusErrorCode)"
        }
    }

    /**
     * Same shape as Error_code but built from warning_codes and typed with Error_codes_id1. An
     * error entry and a warning entry backed by the same code record therefore never compare
     * equal.
     */
    class Warning_code(
        val error_codes_id: Error_codes_id1?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Warning_code) {
                return false
            }
            if (error_codes_id != other.error_codes_id) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return error_codes_id?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Warning_code(error_codes_id=$error_codes_id)"
        }
    }

    /**
     * Warning-side twin of Error_codes_id, with the same fragment and the same hash formula:
     * __typename's hash times 31 plus the fragment's hash.
     */
    class Error_codes_id1(
        val __typename: String,
        val directusErrorCode: DirectusErrorCode,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Error_codes_id1) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (directusErrorCode != other.directusErrorCode) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + directusErrorCode.hashCode()
        }

        override fun toString(): String {
            return "Error_codes_id1(__typename=$__typename, directusErrorCode=$directusErrorCode)"
        }
    }

    /**
     * Device-level onboarding join row, mirroring Onboarding_content at the model level. The
     * separate class keeps the two lists apart in equality.
     */
    class Onboarding_content1(
        val onboarding_content_id: Onboarding_content_id1?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Onboarding_content1) {
                return false
            }
            if (onboarding_content_id != other.onboarding_content_id) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return onboarding_content_id?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Onboarding_content1(onboarding_content_id=$onboarding_content_id)"
        }
    }

    /**
     * Target of the device-level join, with the same fragment and languageCode filtering as
     * Onboarding_content_id.
     */
    class Onboarding_content_id1(
        val __typename: String,
        val onboardingContentReference: OnboardingContentReference,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Onboarding_content_id1) {
                return false
            }
            if (__typename != other.__typename) {
                return false
            }
            if (onboardingContentReference != other.onboardingContentReference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + onboardingContentReference.hashCode()
        }

        override fun toString(): String {
            return "Onboarding_content_id1(__typename=$__typename, onboardingContentReference=$onboardingContentReference)"
        }
    }

    /**
     * Join row from the device to one grill mode. The target is nullable and hashes to 0 when
     * missing.
     */
    class Appliance_grill_mode(
        val appliance_grill_modes_id: Appliance_grill_modes_id?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Appliance_grill_mode) {
                return false
            }
            if (appliance_grill_modes_id != other.appliance_grill_modes_id) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return appliance_grill_modes_id?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Appliance_grill_mode(appliance_grill_modes_id=$appliance_grill_modes_id)"
        }
    }

    /**
     * The document selects only id for a grill mode, so equality and hashing reduce to that single
     * string.
     */
    class Appliance_grill_modes_id(
        val id: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Appliance_grill_modes_id) {
                return false
            }
            if (id != other.id) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun toString(): String {
            return "Appliance_grill_modes_id(id=$id)"
        }
    }
}
