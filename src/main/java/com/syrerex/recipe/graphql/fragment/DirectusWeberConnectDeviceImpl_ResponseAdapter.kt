/*
 * Converts JSON to and from the DirectusWeberConnectDevice fragment model and its nested types,
 * with one Adapter object per type. Reading starts at the DirectusWeberConnectDevice adapter. Its
 * fields pass nested objects to the other adapters here through obj, nullable and list wrappers,
 * and writing walks the same chain in the same key order. Types that carry __typename read that
 * key in a first pass, rewind the reader, and let a separate fragment adapter read the same object
 * again, so their callers pass true to obj. An object that lacks its required key (id or
 * __typename) goes to missingField instead of being built.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * Each nested object pairs a read method b with a write method a for one type in the
 * DirectusWeberConnectDevice fragment. The two sides must agree. Names passed to writer.name follow
 * RESPONSE_NAMES in the same order, and each field uses the same adapter chain and flag for
 * reading and writing.
 */
object DirectusWeberConnectDeviceImpl_ResponseAdapter {
    /**
     * Adapter for one asset slot of Appliance_assets. The model pairs the object's own __typename
     * with a DirectusAssetReference read from the same JSON object. There is no beginObject or
     * endObject call here, because the caller's obj(true) wrapper opens and closes the object
     * around these reads and writes. Hero_image, Small_image, Cropped_thumbnail and
     * Pairing_video_celsius repeat this body for the other slots.
     */
    object Pairing_video_fahrenheit: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit>
    {
        /**
         * Only __typename is listed. The DirectusAssetReference keys are read by that fragment's
         * adapter after the rewind, so they need no entry here.
         */
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit {
            // Trackers for the fields to be read
            var typename: String? = null
            // Assigned only by the second pass after the rewind, never inside the loop below.
            var directusAssetReference: DirectusAssetReference? = null
            // selectName returns the position of a key in RESPONSE_NAMES, and only that branch assigns a
            // field. Any other result ends the loop. If the key appears twice, the later value
            // replaces the earlier one.
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // Uses StringAdapter rather than NullableStringAdapter, which matches the non-null
                // __typename that the model constructor takes.
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Rewind to read the fragment's fields from the start of the object
            reader.rewind()
            // Runs after the rewind, so the fragment adapter starts again at the first key of the
            // same object. Its result is stored as returned and is not checked here.
            directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
                customScalarAdapters)
            // The object is built only when __typename is non-null. Otherwise the reader and the
            // missing field name go to missingField, and its result is returned in place of the
            // object.
            return if (typename == null) {
                    missingField(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        /**
         * __typename is written under its own name. No name is passed to writer.name before the
         * fragment call below, so whatever that adapter writes sits in the same object beside
         * __typename, not under a key of its own.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit) { writer.name("__typename")
                // Uses the same StringAdapter that fromJson reads with, so the written __typename
                // comes back unchanged when read again.
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                // Called last, so the fragment's keys follow __typename inside the enclosing
                // object that the caller's obj wrapper opened.
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
                customScalarAdapters, value.directusAssetReference) }
    }

    /**
     * Adapter for the nested error code object that Error_code reaches through obj(true). It reads
     * __typename, rewinds, and lets DirectusErrorWarningCode read the same object. Error_codes_id1
     * has the same body but builds a different model class for the warning side.
     */
    object Error_codes_id: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id>
    {
        /**
         * Only __typename is matched here. The error code's own fields come from the fragment
         * adapter after the rewind.
         */
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id {
            // Stays null when the object has no __typename key, and that null sends the result to
            // missingField below.
            var typename: String? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Needed before the fragment read, because the loop has already moved past the keys it
            // matched, and the fragment adapter must see the object from its first key. Error_code
            // passes true to obj so that this rewind has a buffered object to go back over.
            reader.rewind()
            // Read even when typename is null, since the null check comes only after this call.
            val directusErrorWarningCode =
                DirectusErrorWarningCodeImpl_ResponseAdapter.DirectusErrorWarningCode.fromJson(reader, customScalarAdapters)
            // Example: an object with "__typename": "T" plus the fragment's keys gives typename
            // "T" and an Error_codes_id built from both parts. An object with no __typename key
            // leaves typename null and returns missingField's result.
            return if (typename == null) {
                    missingField(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id(__typename = typename,
                directusErrorWarningCode = directusErrorWarningCode) }
        }
        /**
         * Writes __typename and then the fragment's keys into one object. The enclosing braces
         * come from the obj(true) wrapper in Error_code, not from this method.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id) { writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                DirectusErrorWarningCodeImpl_ResponseAdapter.DirectusErrorWarningCode.toJson(writer, customScalarAdapters, value.directusErrorWarningCode) }
    }

    /**
     * Adapter for one element of the device's onboarding_content list. It holds a single nested
     * onboarding_content_id object, which is read and written through the same
     * obj(true).nullable() chain. This level has no __typename of its own.
     */
    object Onboarding_content: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content>
    {
        /**
         * One key at position 0. Any other result from selectName ends the loop and leaves
         * onboardingContentId as it is.
         */
        private val RESPONSE_NAMES: List<String> = listOf("onboarding_content_id")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content {
            var onboardingContentId: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) is needed because Onboarding_content_id rewinds the reader after its
                // __typename pass. nullable() turns a JSON null into a null onboarding_content_id.
                0 -> onboardingContentId =
                    Onboarding_content_id.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // No key is required at this level, so the object is built even when the key is absent
            // and the field stays null.
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content(onboarding_content_id =
                onboardingContentId)
        }
        /**
         * The key is written even when the value is null, and nullable() then writes a JSON null.
         * The output therefore always carries onboarding_content_id.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content) { writer.name("onboarding_content_id")
                Onboarding_content_id.obj(true).nullable().toJson(writer,
                customScalarAdapters, value.onboarding_content_id) }
    }

    /**
     * Adapter for the small_image slot at position 1 of Appliance_assets. It follows the same
     * two-pass pattern as Pairing_video_fahrenheit.
     */
    object Small_image: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image {
            var typename: String? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // The rewind depends on the obj(true) that Appliance_assets passes for this slot,
            // which buffers the object so it can be read a second time.
            reader.rewind()
            val directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)
            // A slot object without __typename goes to missingField. Appliance_assets then stores
            // whatever that call returns as small_image.
            return if (typename == null) {
                    missingField(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image) { writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference) }
    }

    /**
     * Twin of Error_codes_id, used by Warning_code. Reading and writing are the same apart from
     * the model class built, so a change to the shared shape has to be made in both adapters.
     */
    object Error_codes_id1: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1 {
            var typename: String? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Works only because Warning_code passes true to obj for this adapter, so the object
            // is buffered before the first pass.
            reader.rewind()
            val directusErrorWarningCode =
                DirectusErrorWarningCodeImpl_ResponseAdapter.DirectusErrorWarningCode.fromJson(reader, customScalarAdapters)
            // Same required-__typename rule as Error_codes_id. A missing key returns
            // missingField's result.
            return if (typename == null) {
                    missingField(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1(__typename = typename,
                directusErrorWarningCode = directusErrorWarningCode) }
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1) { writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                DirectusErrorWarningCodeImpl_ResponseAdapter.DirectusErrorWarningCode.toJson(writer, customScalarAdapters, value.directusErrorWarningCode) }
    }

    /**
     * Adapter for one entry of the device's translations list, holding a single nullable title.
     * There is no required key and no second pass.
     */
    object Translation: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation>
    {
        private val RESPONSE_NAMES: List<String> = listOf("title")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation {
            var title: String? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // NullableStringAdapter accepts a JSON null and stores null. A repeated title key
                // leaves the last value read.
                0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Built in every case, because this adapter has no missingField path. A missing or
            // null title gives a Translation whose title is null.
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation(title = title)
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation) { writer.name("title")
                NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
                ; }
    }

    /**
     * Adapter for the cropped_thumbnail slot at position 2 of Appliance_assets. It has the same
     * two-pass pattern as the other asset adapters.
     */
    object Cropped_thumbnail: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail {
            var typename: String? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Needs the buffered object that Appliance_assets requests with obj(true) for this
            // slot.
            reader.rewind()
            val directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)
            return if (typename == null) {
                    missingField(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail) { writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference) }
    }

    /**
     * Adapter for one entry of a grilling tip's translations list. It holds two nullable strings,
     * has no required key, and needs no rewind.
     */
    object Translation1: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1>
    {
        /**
         * Positions are 0 for tip_title and 1 for description. For example, a tip holding only
         * description makes selectName return 1, so tipTitle stays null and description is set.
         */
        private val RESPONSE_NAMES: List<String> = listOf("tip_title", "description")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1 {
            var tipTitle: String? = null
            var description: String? = null
            // Keys may arrive in any order. Each key is matched by its position in RESPONSE_NAMES,
            // not by the order in which it arrives.
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                0 -> tipTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Always built. Both fields stay null when their keys are absent.
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1(tip_title = tipTitle, description = description)
        }
        /**
         * Writes tip_title before description, in RESPONSE_NAMES order. Both keys are written even
         * when their values are null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1) { writer.name("tip_title")
                NullableStringAdapter.toJson(writer, customScalarAdapters, value.tip_title)
                ; writer.name("description")
                NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
                ; }
    }

    /**
     * Adapter for one element of the device's grilling_tips list. Its only field is also named
     * grilling_tips and holds a Grilling_tips object, which in turn carries a list of Translation1
     * entries.
     */
    object Grilling_tip: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tip>
    {
        private val RESPONSE_NAMES: List<String> = listOf("grilling_tips")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tip {
            var grillingTips: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // obj(false) is enough here, because Grilling_tips reads its keys in one pass and
                // never rewinds.
                0 -> grillingTips =
                    Grilling_tips.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // No required key, so a Grilling_tip is built even when grilling_tips is missing.
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tip(grilling_tips = grillingTips)
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tip) { writer.name("grilling_tips")
                // Same obj(false).nullable() chain as the read, so a null grilling_tips is written
                // as a JSON null under its key.
                Grilling_tips.obj(false).nullable().toJson(writer, customScalarAdapters, value.grilling_tips) }
    }

    /**
     * Adapter for one element of the device's error_codes list. It holds the nested error_codes_id
     * object that Error_codes_id reads.
     */
    object Error_code: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_code>
    {
        private val RESPONSE_NAMES: List<String> = listOf("error_codes_id")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_code {
            var errorCodesId: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) because Error_codes_id calls rewind after reading __typename. With
                // false, that second pass would have no buffered object to go back over.
                0 -> errorCodesId =
                    Error_codes_id.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Always built. A missing or null error_codes_id leaves the field null.
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_code(error_codes_id = errorCodesId)
        }
        /**
         * Uses the same obj(true).nullable() chain as fromJson, so the written JSON has the shape
         * that fromJson reads back.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_code) { writer.name("error_codes_id")
                Error_codes_id.obj(true).nullable().toJson(writer,
                customScalarAdapters, value.error_codes_id) }
    }

    /**
     * Top-level adapter for the fragment. It reads eleven keys into local variables and builds the
     * model only if id was found. Each nested object or list goes to an adapter in this file
     * through obj, nullable and list wrappers.
     */
    object DirectusWeberConnectDevice: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice>
    {
        /**
         * Positions 0 to 10 map one to one onto the branches in fromJson. Inserting a name in the
         * middle shifts every later index, so the when branches must be renumbered with it. For
         * example, device_model is at 1 and reaches the deviceModel branch.
         */
        private val RESPONSE_NAMES: List<String> = listOf("id", "device_model",
                "june_producer_platform", "minimum_required_os_version", "translations",
                "appliance_assets", "onboarding_content", "error_codes", "warning_codes",
                "grilling_tips", "appliance_grill_modes")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice {
            // Only id is required. It stays null until key 0 is read, and it alone decides between
            // building the model and calling missingField.
            var id: String? = null
            var deviceModel: String? = null
            var juneProducerPlatform: String? = null
            var minimumRequiredOsVersion: String? = null
            var translations: List<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation?>? = null
            var applianceAssets: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_assets? = null
            var onboardingContent: List<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content?>? = null
            var errorCodes: List<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_code?>? = null
            var warningCodes: List<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Warning_code?>? = null
            var grillingTips: List<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tip?>? = null
            var applianceGrillModes: List<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_mode?>? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // StringAdapter is used for id alone among the scalars, which matches the non-null
                // id that the model takes.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // Positions 1 to 3 are nullable strings. A JSON null and a missing key both leave
                // the variable null.
                1 -> deviceModel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> juneProducerPlatform = NullableStringAdapter.fromJson(reader,
                customScalarAdapters)
                3 -> minimumRequiredOsVersion = NullableStringAdapter.fromJson(reader,
                customScalarAdapters)
                // Each list field is read through a four-level chain, and the write path repeats
                // it verbatim. Changing the nesting on one side only makes reading and
                // writing disagree.
                4 -> translations = Translation.obj(false).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
                // appliance_assets is a single object, not a list, so its chain stops at
                // obj(false).nullable(). The false flag holds because Appliance_assets never
                // rewinds, while its slots request buffering for themselves.
                5 -> applianceAssets =
                    Appliance_assets.obj(false).nullable().fromJson(reader,
                    customScalarAdapters)
                // Read from the inside out: the inner nullable allows null elements, list reads
                // the array, and the outer nullable allows the whole value to be null. Example:
                // [null, {...}] gives a list of two whose first entry is null, while a JSON null
                // gives a null list.
                6 -> onboardingContent =
                    Onboarding_content.obj(false).nullable().list().nullable().fromJson(reader,
                    customScalarAdapters)
                // error_codes and warning_codes have the same shape but use different element
                // adapters, Error_code and Warning_code, which build different model classes.
                7 -> errorCodes = Error_code.obj(false).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
                8 -> warningCodes = Warning_code.obj(false).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
                // Each grilling tip element is read with obj(false), since Grilling_tip and the
                // Grilling_tips object inside it are read in a single pass.
                9 -> grillingTips = Grilling_tip.obj(false).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
                // Position 10 is the last entry in RESPONSE_NAMES. A result past it ends the loop
                // through the else branch.
                10 -> applianceGrillModes = Appliance_grill_mode.obj(false).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // If the device has no id, the reader and "id" go to missingField, and its result is
            // returned. This happens even when every other field was read.
            return if (id == null) {
                    missingField(reader, "id")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice(id = id, device_model = deviceModel,
                june_producer_platform = juneProducerPlatform, minimum_required_os_version =
                minimumRequiredOsVersion, translations = translations, appliance_assets =
                applianceAssets, onboarding_content = onboardingContent, error_codes = errorCodes,
                warning_codes = warningCodes, grilling_tips = grillingTips, appliance_grill_modes =
                applianceGrillModes) }
        }
        /**
         * Writes all eleven keys in RESPONSE_NAMES order, including those whose value is null, so
         * the output always carries every key. id is written from the model's non-null value.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice) { writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)
                ; writer.name("device_model")
                NullableStringAdapter.toJson(writer, customScalarAdapters, value.device_model)
                ; writer.name("june_producer_platform")
                NullableStringAdapter.toJson(writer, customScalarAdapters,
                value.june_producer_platform)
                ; writer.name("minimum_required_os_version")
                NullableStringAdapter.toJson(writer, customScalarAdapters,
                value.minimum_required_os_version)
                ; writer.name("translations")
                // Same four-level chain as the read at position 4. A null list is written as JSON
                // null, and null elements are written as null array entries.
                Translation.obj(false).nullable().list().nullable().toJson(writer,
                customScalarAdapters, value.translations)
                ; writer.name("appliance_assets")
                // Mirrors the read at position 5. obj(false) matches the flag used in fromJson.
                Appliance_assets.obj(false).nullable().toJson(writer,
                customScalarAdapters, value.appliance_assets)
                ; writer.name("onboarding_content")
                // Each list below repeats its fromJson chain exactly. Only the key name and the
                // element adapter change from one field to the next.
                Onboarding_content.obj(false).nullable().list().nullable().toJson(writer,
                customScalarAdapters, value.onboarding_content)
                ; writer.name("error_codes")
                Error_code.obj(false).nullable().list().nullable().toJson(writer,
                customScalarAdapters, value.error_codes)
                ; writer.name("warning_codes")
                Warning_code.obj(false).nullable().list().nullable().toJson(writer,
                customScalarAdapters, value.warning_codes)
                ; writer.name("grilling_tips")
                Grilling_tip.obj(false).nullable().list().nullable().toJson(writer,
                customScalarAdapters, value.grilling_tips)
                ; writer.name("appliance_grill_modes")
                Appliance_grill_mode.obj(false).nullable().list().nullable().toJson(writer,
                customScalarAdapters, value.appliance_grill_modes) }
    }

    /**
     * Adapter for the appliance_assets object, which has five asset slots. Each slot is a nullable
     * nested object handled by one of the asset adapters in this file, and each of those reads
     * __typename and then a DirectusAssetReference from the same object.
     */
    object Appliance_assets: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_assets>
    {
        /**
         * Positions 0 to 4. pairing_video_celsius is 3 and pairing_video_fahrenheit is 4, which
         * matches branches 3 and 4 below.
         */
        private val RESPONSE_NAMES: List<String> = listOf("hero_image", "small_image",
                "cropped_thumbnail", "pairing_video_celsius", "pairing_video_fahrenheit")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_assets {
            var heroImage: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image? = null
            var smallImage: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image? = null
            var croppedThumbnail: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail? = null
            var pairingVideoCelsius: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius? = null
            var pairingVideoFahrenheit: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // All five asset slots pass true because each inner type reads
                // DirectusAssetReference after its loop. A new asset slot of that shape follows
                // the same pattern, in both fromJson and toJson.
                0 -> heroImage =
                    Hero_image.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                1 -> smallImage =
                    Small_image.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                2 -> croppedThumbnail =
                    Cropped_thumbnail.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                3 -> pairingVideoCelsius =
                    Pairing_video_celsius.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                4 -> pairingVideoFahrenheit =
                    Pairing_video_fahrenheit.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // No required key at this level. A missing slot stays null and the object is still
            // built.
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_assets(hero_image = heroImage, small_image =
                smallImage, cropped_thumbnail = croppedThumbnail, pairing_video_celsius =
                pairingVideoCelsius, pairing_video_fahrenheit = pairingVideoFahrenheit)
        }
        /**
         * Writes the five slots in RESPONSE_NAMES order, each through obj(true).nullable(), the
         * same chain used when reading.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_assets) { writer.name("hero_image")
                Hero_image.obj(true).nullable().toJson(writer, customScalarAdapters, value.hero_image)
                ; writer.name("small_image")
                Small_image.obj(true).nullable().toJson(writer, customScalarAdapters, value.small_image)
                ; writer.name("cropped_thumbnail")
                Cropped_thumbnail.obj(true).nullable().toJson(writer, customScalarAdapters, value.cropped_thumbnail)
                ; writer.name("pairing_video_celsius")
                Pairing_video_celsius.obj(true).nullable().toJson(writer, customScalarAdapters, value.pairing_video_celsius)
                ; writer.name("pairing_video_fahrenheit")
                Pairing_video_fahrenheit.obj(true).nullable().toJson(writer, customScalarAdapters, value.pairing_video_fahrenheit) }
    }

    /**
     * Adapter for one element of the device's warning_codes list. Its key is error_codes_id, the
     * same name that Error_code uses, but the value goes through Error_codes_id1 and so builds a
     * different model class.
     */
    object Warning_code: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Warning_code>
    {
        private val RESPONSE_NAMES: List<String> = listOf("error_codes_id")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Warning_code {
            var errorCodesId: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) because Error_codes_id1 rewinds after its __typename pass.
                0 -> errorCodesId =
                    Error_codes_id1.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Built in every case, with error_codes_id left null when the key is absent or null.
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Warning_code(error_codes_id = errorCodesId)
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Warning_code) { writer.name("error_codes_id")
                Error_codes_id1.obj(true).nullable().toJson(writer,
                customScalarAdapters, value.error_codes_id) }
    }

    /**
     * Adapter for the object inside a Grilling_tip. It holds a nullable list of nullable
     * Translation1 entries.
     */
    object Grilling_tips: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips>
    {
        private val RESPONSE_NAMES: List<String> = listOf("translations")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips {
            var translations: List<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1?>? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // obj(false), since Translation1 reads its keys in a single pass with no rewind.
                // The outer nullable allows a JSON null in place of the whole list.
                0 -> translations = Translation1.obj(false).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // No required key, so the object is built even when translations is missing.
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips(translations = translations)
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips) { writer.name("translations")
                Translation1.obj(false).nullable().list().nullable().toJson(writer,
                customScalarAdapters, value.translations) }
    }

    /**
     * Adapter for one element of appliance_grill_modes. It wraps the nested
     * Appliance_grill_modes_id object.
     */
    object Appliance_grill_mode: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_mode>
    {
        private val RESPONSE_NAMES: List<String> = listOf("appliance_grill_modes_id")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_mode {
            var applianceGrillModesId: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                // obj(false) because Appliance_grill_modes_id reads its id in one pass and never
                // rewinds, unlike the adapters that read __typename.
                0 -> applianceGrillModesId =
                    Appliance_grill_modes_id.obj(false).nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_mode(appliance_grill_modes_id =
                applianceGrillModesId)
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_mode) { writer.name("appliance_grill_modes_id")
                Appliance_grill_modes_id.obj(false).nullable().toJson(writer,
                customScalarAdapters, value.appliance_grill_modes_id) }
    }

    /**
     * Adapter for the grill mode reference, whose only key is a required id.
     */
    object Appliance_grill_modes_id: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id>
    {
        private val RESPONSE_NAMES: List<String> = listOf("id")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id {
            // Stays null unless key 0 is read, and the check below depends on that.
            var id: String? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // A grill mode reference without id goes to missingField instead of becoming an object.
            // The surrounding Appliance_grill_mode still holds whatever that call returns.
            return if (id == null) {
                    missingField(reader, "id")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id(id = id) }
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id) { writer.name("id")
                // Uses StringAdapter, the same as the read. The model's id is non-null, so there
                // is no null path when writing.
                StringAdapter.toJson(writer, customScalarAdapters, value.id) }
    }

    /**
     * Adapter for the nested onboarding content object. It reads __typename, rewinds, and lets
     * DirectusOnboardingContent read the same object. Onboarding_content passes obj(true) so that
     * the rewind has a buffered object to return to.
     */
    object Onboarding_content_id: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id {
            var typename: String? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Without this rewind, the fragment adapter would start after the keys already
            // consumed by the loop above.
            reader.rewind()
            // The fragment result is kept whole in directusOnboardingContent, next to __typename,
            // rather than being spread into separate fields.
            val directusOnboardingContent =
                DirectusOnboardingContentImpl_ResponseAdapter.DirectusOnboardingContent.fromJson(reader, customScalarAdapters)
            // A missing __typename returns missingField's result, even though the fragment was
            // already read.
            return if (typename == null) {
                    missingField(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id(__typename = typename,
                directusOnboardingContent = directusOnboardingContent) }
        }
        /**
         * Writes __typename first and then the fragment's keys into the same object, in the same
         * order as the two read passes.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id) { writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                DirectusOnboardingContentImpl_ResponseAdapter.DirectusOnboardingContent.toJson(writer, customScalarAdapters, value.directusOnboardingContent) }
    }

    /**
     * Adapter for the pairing_video_celsius slot at position 3 of Appliance_assets. It differs
     * from Pairing_video_fahrenheit only in the model class it builds.
     */
    object Pairing_video_celsius: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius {
            var typename: String? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Depends on the obj(true) that Appliance_assets passes at position 3.
            reader.rewind()
            val directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)
            return if (typename == null) {
                    missingField(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius) { writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference) }
    }

    /**
     * Adapter for the hero_image slot at position 0 of Appliance_assets. It is built like the
     * other asset adapters.
     */
    object Hero_image: Adapter<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image {
            var typename: String? = null
            loop@ while (true) { when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Rewinds over the object that Appliance_assets buffered through obj(true) at position
            // 0.
            reader.rewind()
            val directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)
            return if (typename == null) {
                    missingField(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        /**
         * Writes __typename and then the asset reference keys into the object that the caller's
         * obj wrapper opened.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image) { writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference) }
    }

}
