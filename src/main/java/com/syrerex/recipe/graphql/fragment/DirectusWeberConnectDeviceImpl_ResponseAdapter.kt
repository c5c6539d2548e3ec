package com.syrerex.recipe.graphql.fragment

import oc.a0_2
import oc.a_2
import oc.b_2
import sc.f_2
import sc.g_2

/**
 * Each nested object pairs a read method b with a write method a for one type in the
 * DirectusWeberConnectDevice fragment. The two sides must agree. Names passed to writer.P0 follow
 * RESPONSE_NAMES in the same order, and each field uses the same adapter chain and flag for
 * reading and writing.
 */
object DirectusWeberConnectDeviceImpl_ResponseAdapter {
    object Pairing_video_fahrenheit: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit {
            // Trackers for the fields to be read
            var typename: String? = null
            var directusAssetReference: DirectusAssetReference? = null
            // P1 returns the position of a key in RESPONSE_NAMES, and only that branch assigns a
            // field. Any other result ends the loop. If the key appears twice, the later value
            // replaces the earlier one.
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // Rewind to read the fragment's fields from the start of the object
            reader.o()
            // The asset fragment is read after the loop and before the __typename check, so it is
            // still read when __typename was missing. If this read moves below the return check,
            // that path skips it.
            directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader,
                customScalarAdapters)
            // The object is built only when __typename is non-null. Otherwise the reader and the
            // missing field name go to oc.f_2.a, and its result is returned in place of the
            // object.
            return if (typename == null) {
                    oc.f_2.a(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        /**
         * __typename is written under its own name. No name is passed to writer.P0 before the
         * fragment call below, so whatever that adapter writes sits in the same object beside
         * __typename, not under a key of its own.
         */
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit) { writer.P0("__typename")
                b_2.a.a(writer, customScalarAdapters, value.__typename)
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer,
                customScalarAdapters, value.directusAssetReference) }
    }

    /**
     * Error_codes_id has the same shape as the asset wrappers. It differs only in the fragment it
     * hands the reader to.
     */
    object Error_codes_id: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id {
            var typename: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // The fragment adapter gets the reader only after this call, once the __typename loop
            // has finished. This keeps the order used by every fragment-backed adapter in this
            // object.
            reader.o()
            val directusErrorWarningCode =
                DirectusErrorWarningCodeImpl_ResponseAdapter.DirectusErrorWarningCode.b(reader, customScalarAdapters)
            return if (typename == null) {
                    oc.f_2.a(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id(__typename = typename,
                directusErrorWarningCode = directusErrorWarningCode) }
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id) { writer.P0("__typename")
                b_2.a.a(writer, customScalarAdapters, value.__typename)
                DirectusErrorWarningCodeImpl_ResponseAdapter.DirectusErrorWarningCode.a(writer, customScalarAdapters, value.directusErrorWarningCode) }
    }

    object Onboarding_content: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content>
    {
        /**
         * Onboarding_content has no __typename and no required field. If onboarding_content_id is
         * absent, the field stays null and the wrapper is still built.
         */
        private val RESPONSE_NAMES: List<String> = listOf("onboarding_content_id")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content {
            var onboardingContentId: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                // In this file, true is passed exactly for the adapters that hand the reader to a
                // fragment adapter after their loop. Every plain adapter gets false. The write at
                // 81 repeats this chain and flag, and the two must stay identical.
                0 -> onboardingContentId =
                    b_2.b(b_2.c(Onboarding_content_id, true)).b(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content(onboardingContentId =
                onboardingContentId)
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content) { writer.P0("onboarding_content_id")
                b_2.b(b_2.c(Onboarding_content_id, true)).a(writer,
                customScalarAdapters, value.onboardingContentId) }
    }

    object Small_image: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image {
            var typename: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            reader.o()
            val directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)
            return if (typename == null) {
                    oc.f_2.a(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image) { writer.P0("__typename")
                b_2.a.a(writer, customScalarAdapters, value.__typename)
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer, customScalarAdapters, value.directusAssetReference) }
    }

    /**
     * Error_codes_id1 duplicates Error_codes_id field for field, but it is a separate type.
     * Warning_code uses it, so changes to one do not reach the other.
     */
    object Error_codes_id1: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1 {
            var typename: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            reader.o()
            val directusErrorWarningCode =
                DirectusErrorWarningCodeImpl_ResponseAdapter.DirectusErrorWarningCode.b(reader, customScalarAdapters)
            return if (typename == null) {
                    oc.f_2.a(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1(__typename = typename,
                directusErrorWarningCode = directusErrorWarningCode) }
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1) { writer.P0("__typename")
                b_2.a.a(writer, customScalarAdapters, value.__typename)
                DirectusErrorWarningCodeImpl_ResponseAdapter.DirectusErrorWarningCode.a(writer, customScalarAdapters, value.directusErrorWarningCode) }
    }

    object Translation: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation>
    {
        /**
         * Translation has a single optional title. A translation object with no title key still
         * yields a Translation with title null.
         */
        private val RESPONSE_NAMES: List<String> = listOf("title")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation {
            var title: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> title = b_2.i.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation(title = title)
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation) { writer.P0("title")
                b_2.i.a(writer, customScalarAdapters, value.title)
                ; }
    }

    object Cropped_thumbnail: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail {
            var typename: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            reader.o()
            val directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)
            return if (typename == null) {
                    oc.f_2.a(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail) { writer.P0("__typename")
                b_2.a.a(writer, customScalarAdapters, value.__typename)
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer, customScalarAdapters, value.directusAssetReference) }
    }

    object Translation1: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1>
    {
        /**
         * Positions are 0 for tip_title and 1 for description. For example, a tip holding only
         * description makes P1 return 1, so tipTitle stays null and description is set.
         */
        private val RESPONSE_NAMES: List<String> = listOf("tip_title", "description")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1 {
            var tipTitle: String? = null
            var description: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> tipTitle = b_2.i.b(reader, customScalarAdapters)
                1 -> description = b_2.i.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1(tipTitle = tipTitle, description = description)
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1) { writer.P0("tip_title")
                b_2.i.a(writer, customScalarAdapters, value.tipTitle)
                ; writer.P0("description")
                b_2.i.a(writer, customScalarAdapters, value.description)
                ; }
    }

    object Grilling_tip: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tip>
    {
        /**
         * This wraps a single Grilling_tips object, not a list. The per-language list lives one
         * level down, in Grilling_tips.translations.
         */
        private val RESPONSE_NAMES: List<String> = listOf("grilling_tips")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tip {
            var grillingTips: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                // The flag is false because Grilling_tips reads no fragment. The write at 210 uses
                // the same chain.
                0 -> grillingTips =
                    b_2.b(b_2.c(Grilling_tips, false)).b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tip(grillingTips = grillingTips)
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tip) { writer.P0("grilling_tips")
                b_2.b(b_2.c(Grilling_tips, false)).a(writer, customScalarAdapters, value.grillingTips) }
    }

    object Error_code: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_code>
    {
        /**
         * Error_code and Warning_code both read the key "error_codes_id". They differ only in the
         * inner type: Error_codes_id here, Error_codes_id1 there.
         */
        private val RESPONSE_NAMES: List<String> = listOf("error_codes_id")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_code {
            var errorCodesId: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> errorCodesId =
                    b_2.b(b_2.c(Error_codes_id, true)).b(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_code(errorCodesId = errorCodesId)
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_code) { writer.P0("error_codes_id")
                b_2.b(b_2.c(Error_codes_id, true)).a(writer,
                customScalarAdapters, value.errorCodesId) }
    }

    object DirectusWeberConnectDevice: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice>
    {
        /**
         * Positions 0 to 10 of this list select branches 0 to 10 below. For example, "error_codes"
         * is at index 7. Inserting a name ahead of it would shift it to 8, and branch 7 would then
         * store warning_codes data as errorCodes.
         */
        private val RESPONSE_NAMES: List<String> = listOf("id", "device_model",
                "june_producer_platform", "minimum_required_os_version", "translations",
                "appliance_assets", "onboarding_content", "error_codes", "warning_codes",
                "grilling_tips", "appliance_grill_modes")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice {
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
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                // id is the only field whose absence blocks construction (see 277). The other ten
                // may all be null in the result.
                0 -> id = b_2.a.b(reader, customScalarAdapters)
                1 -> deviceModel = b_2.i.b(reader, customScalarAdapters)
                2 -> juneProducerPlatform = b_2.i.b(reader,
                customScalarAdapters)
                3 -> minimumRequiredOsVersion = b_2.i.b(reader,
                customScalarAdapters)
                // Each list field is read through a four-level chain, and the write path repeats
                // it verbatim at 298. Changing the nesting on one side only makes reading and
                // writing disagree.
                4 -> translations = b_2.b(b_2.a(b_2.b(b_2.c(Translation, false)))).b(reader,
                customScalarAdapters)
                // appliance_assets is the only object field here that is not a list. Its chain has
                // two levels, like the single nested objects elsewhere in this file.
                5 -> applianceAssets =
                    b_2.b(b_2.c(Appliance_assets, false)).b(reader,
                    customScalarAdapters)
                6 -> onboardingContent =
                    b_2.b(b_2.a(b_2.b(b_2.c(Onboarding_content, false)))).b(reader,
                    customScalarAdapters)
                7 -> errorCodes = b_2.b(b_2.a(b_2.b(b_2.c(Error_code, false)))).b(reader,
                customScalarAdapters)
                8 -> warningCodes = b_2.b(b_2.a(b_2.b(b_2.c(Warning_code, false)))).b(reader,
                customScalarAdapters)
                9 -> grillingTips = b_2.b(b_2.a(b_2.b(b_2.c(Grilling_tip, false)))).b(reader,
                customScalarAdapters)
                10 -> applianceGrillModes = b_2.b(b_2.a(b_2.b(b_2.c(Appliance_grill_mode, false)))).b(reader,
                customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // If the device has no id, the reader and "id" go to oc.f_2.a, and its result is
            // returned. This happens even when every other field was read.
            return if (id == null) {
                    oc.f_2.a(reader, "id")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice(id = id, deviceModel = deviceModel,
                juneProducerPlatform = juneProducerPlatform, minimumRequiredOsVersion =
                minimumRequiredOsVersion, translations = translations, applianceAssets =
                applianceAssets, onboardingContent = onboardingContent, errorCodes = errorCodes,
                warningCodes = warningCodes, grillingTips = grillingTips, applianceGrillModes =
                applianceGrillModes) }
        }
        /**
         * Fields are written in RESPONSE_NAMES order, from id first to appliance_grill_modes last.
         * Every name is written unconditionally, whatever its value.
         */
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice) { writer.P0("id")
                b_2.a.a(writer, customScalarAdapters, value.id)
                ; writer.P0("device_model")
                b_2.i.a(writer, customScalarAdapters, value.deviceModel)
                ; writer.P0("june_producer_platform")
                b_2.i.a(writer, customScalarAdapters,
                value.juneProducerPlatform)
                ; writer.P0("minimum_required_os_version")
                b_2.i.a(writer, customScalarAdapters,
                value.minimumRequiredOsVersion)
                ; writer.P0("translations")
                b_2.b(b_2.a(b_2.b(b_2.c(Translation, false)))).a(writer,
                customScalarAdapters, value.translations)
                ; writer.P0("appliance_assets")
                b_2.b(b_2.c(Appliance_assets, false)).a(writer,
                customScalarAdapters, value.applianceAssets)
                ; writer.P0("onboarding_content")
                b_2.b(b_2.a(b_2.b(b_2.c(Onboarding_content, false)))).a(writer,
                customScalarAdapters, value.onboardingContent)
                ; writer.P0("error_codes")
                b_2.b(b_2.a(b_2.b(b_2.c(Error_code, false)))).a(writer,
                customScalarAdapters, value.errorCodes)
                ; writer.P0("warning_codes")
                b_2.b(b_2.a(b_2.b(b_2.c(Warning_code, false)))).a(writer,
                customScalarAdapters, value.warningCodes)
                ; writer.P0("grilling_tips")
                b_2.b(b_2.a(b_2.b(b_2.c(Grilling_tip, false)))).a(writer,
                customScalarAdapters, value.grillingTips)
                ; writer.P0("appliance_grill_modes")
                b_2.b(b_2.a(b_2.b(b_2.c(Appliance_grill_mode, false)))).a(writer,
                customScalarAdapters, value.applianceGrillModes) }
    }

    object Appliance_assets: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_assets>
    {
        /**
         * Positions run 0 hero_image, 1 small_image, 2 cropped_thumbnail, 3 pairing_video_celsius
         * and 4 pairing_video_fahrenheit. Missing keys stay null, and Appliance_assets is built
         * even from an empty object.
         */
        private val RESPONSE_NAMES: List<String> = listOf("hero_image", "small_image",
                "cropped_thumbnail", "pairing_video_celsius", "pairing_video_fahrenheit")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_assets {
            var heroImage: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image? = null
            var smallImage: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Small_image? = null
            var croppedThumbnail: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Cropped_thumbnail? = null
            var pairingVideoCelsius: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius? = null
            var pairingVideoFahrenheit: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_fahrenheit? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                // All five asset slots pass true because each inner type reads
                // DirectusAssetReference after its loop. A new asset slot of that shape follows
                // the same pattern, in both b and a.
                0 -> heroImage =
                    b_2.b(b_2.c(Hero_image, true)).b(reader,
                    customScalarAdapters)
                1 -> smallImage =
                    b_2.b(b_2.c(Small_image, true)).b(reader,
                    customScalarAdapters)
                2 -> croppedThumbnail =
                    b_2.b(b_2.c(Cropped_thumbnail, true)).b(reader,
                    customScalarAdapters)
                3 -> pairingVideoCelsius =
                    b_2.b(b_2.c(Pairing_video_celsius, true)).b(reader,
                    customScalarAdapters)
                4 -> pairingVideoFahrenheit =
                    b_2.b(b_2.c(Pairing_video_fahrenheit, true)).b(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_assets(heroImage = heroImage, smallImage =
                smallImage, croppedThumbnail = croppedThumbnail, pairingVideoCelsius =
                pairingVideoCelsius, pairingVideoFahrenheit = pairingVideoFahrenheit)
        }
        /**
         * The write order matches RESPONSE_NAMES above. Each slot reuses the exact chain from the
         * read side.
         */
        override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_assets) { writer.P0("hero_image")
                b_2.b(b_2.c(Hero_image, true)).a(writer, customScalarAdapters, value.heroImage)
                ; writer.P0("small_image")
                b_2.b(b_2.c(Small_image, true)).a(writer, customScalarAdapters, value.smallImage)
                ; writer.P0("cropped_thumbnail")
                b_2.b(b_2.c(Cropped_thumbnail, true)).a(writer, customScalarAdapters, value.croppedThumbnail)
                ; writer.P0("pairing_video_celsius")
                b_2.b(b_2.c(Pairing_video_celsius, true)).a(writer, customScalarAdapters, value.pairingVideoCelsius)
                ; writer.P0("pairing_video_fahrenheit")
                b_2.b(b_2.c(Pairing_video_fahrenheit, true)).a(writer, customScalarAdapters, value.pairingVideoFahrenheit) }
    }

    object Warning_code: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Warning_code>
    {
        /**
         * The key here is "error_codes_id", the same as in Error_code, but the value is read as
         * Error_codes_id1.
         */
        private val RESPONSE_NAMES: List<String> = listOf("error_codes_id")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Warning_code {
            var errorCodesId: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Error_codes_id1? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                // The flag is true because Error_codes_id1 reads DirectusErrorWarningCode after
                // its loop. The write at 381 uses the same chain.
                0 -> errorCodesId =
                    b_2.b(b_2.c(Error_codes_id1, true)).b(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Warning_code(errorCodesId = errorCodesId)
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Warning_code) { writer.P0("error_codes_id")
                b_2.b(b_2.c(Error_codes_id1, true)).a(writer,
                customScalarAdapters, value.errorCodesId) }
    }

    /**
     * Grilling_tips has one field, a nullable list of nullable Translation1 entries. It uses the
     * same four-level chain as the device's list fields.
     */
    object Grilling_tips: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips>
    {
        private val RESPONSE_NAMES: List<String> = listOf("translations")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips {
            var translations: List<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Translation1?>? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> translations = b_2.b(b_2.a(b_2.b(b_2.c(Translation1, false)))).b(reader,
                customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips(translations = translations)
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Grilling_tips) { writer.P0("translations")
                b_2.b(b_2.a(b_2.b(b_2.c(Translation1, false)))).a(writer,
                customScalarAdapters, value.translations) }
    }

    object Appliance_grill_mode: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_mode>
    {
        /**
         * Unlike the asset and error wrappers, a grill mode entry carries only a plain nested
         * object with no fragment.
         */
        private val RESPONSE_NAMES: List<String> = listOf("appliance_grill_modes_id")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_mode {
            var applianceGrillModesId: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                // The flag is false because Appliance_grill_modes_id reads no fragment.
                0 -> applianceGrillModesId =
                    b_2.b(b_2.c(Appliance_grill_modes_id, false)).b(reader,
                    customScalarAdapters)
                else -> break@loop
            } } // end when statement
            return com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_mode(applianceGrillModesId =
                applianceGrillModesId)
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_mode) { writer.P0("appliance_grill_modes_id")
                b_2.b(b_2.c(Appliance_grill_modes_id, false)).a(writer,
                customScalarAdapters, value.applianceGrillModesId) }
    }

    /**
     * Appliance_grill_modes_id needs id. It has no __typename and no fragment.
     */
    object Appliance_grill_modes_id: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id>
    {
        private val RESPONSE_NAMES: List<String> = listOf("id")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id {
            var id: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> id = b_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // A grill mode reference without id goes to oc.f_2.a instead of becoming an object.
            // The surrounding Appliance_grill_mode still holds whatever that call returns.
            return if (id == null) {
                    oc.f_2.a(reader, "id")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id(id = id) }
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Appliance_grill_modes_id) { writer.P0("id")
                b_2.a.a(writer, customScalarAdapters, value.id) }
    }

    /**
     * This object carries the DirectusOnboardingContent fragment instead of an asset or error
     * fragment.
     */
    object Onboarding_content_id: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id {
            var typename: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            // The onboarding fragment reads from the reader only after this call. The __typename
            // check follows the fragment read, as in the asset wrappers.
            reader.o()
            val directusOnboardingContent =
                DirectusOnboardingContentImpl_ResponseAdapter.DirectusOnboardingContent.b(reader, customScalarAdapters)
            return if (typename == null) {
                    oc.f_2.a(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id(__typename = typename,
                directusOnboardingContent = directusOnboardingContent) }
        }
        /**
         * As with the asset wrappers, no name is written before the fragment call, so its output
         * shares the object with __typename.
         */
        override fun a(writer: g_2, customScalarAdapters: a0_2, value:
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Onboarding_content_id) { writer.P0("__typename")
                b_2.a.a(writer, customScalarAdapters, value.__typename)
                DirectusOnboardingContentImpl_ResponseAdapter.DirectusOnboardingContent.a(writer, customScalarAdapters, value.directusOnboardingContent) }
    }

    /**
     * Pairing_video_celsius is shaped exactly like Pairing_video_fahrenheit and the other asset
     * wrappers: a required __typename plus a DirectusAssetReference read after the loop.
     */
    object Pairing_video_celsius: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius {
            var typename: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            reader.o()
            val directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)
            return if (typename == null) {
                    oc.f_2.a(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Pairing_video_celsius) { writer.P0("__typename")
                b_2.a.a(writer, customScalarAdapters, value.__typename)
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer, customScalarAdapters, value.directusAssetReference) }
    }

    /**
     * Hero_image has the same structure as Small_image and Cropped_thumbnail. All three depend on
     * DirectusAssetReferenceImpl_ResponseAdapter for everything except __typename.
     */
    object Hero_image: a_2<com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image>
    {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun b(reader: f_2, customScalarAdapters: a0_2):
                com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image {
            var typename: String? = null
            loop@ while (true) { when (reader.P1(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            } } // end when statement
            reader.o()
            val directusAssetReference =
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)
            return if (typename == null) {
                    oc.f_2.a(reader, "__typename")
                } else { com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image(__typename = typename,
                directusAssetReference = directusAssetReference) }
        }
        override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusWeberConnectDevice.Hero_image) { writer.P0("__typename")
                b_2.a.a(writer, customScalarAdapters, value.__typename)
                DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer, customScalarAdapters, value.directusAssetReference) }
    }

}
