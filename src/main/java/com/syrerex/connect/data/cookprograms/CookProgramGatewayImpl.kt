/*
 * Reads cook-program, recipe, category, tip and program-screen content from Firestore for a device
 * type and maps the Fb* models into app models. Each read first picks a locale-specific root
 * document under galaxy-content, then reads collections below appliances/<device slug> in that
 * root. Group and recipe lists load in two levels: the group documents, then each group's
 * cook-programs subcollection, with both levels ordered by sort order. Results are kept in
 * in-memory maps. Screen details load in the background, so callers first get a placeholder and
 * must ask again to see the loaded or error value.
 */
package com.syrerex.connect.data.cookprograms

import timber.log.Timber
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.syrerex.connect.models.CookProgramCategory
import com.syrerex.connect.models.device.DeviceType
import app.core.common.domain.gateway.CookProgramGateway
import com.syrerex.connect.models.program.RecipeCategory
import app.core.common.data.firebase.model.FbCategory
import app.core.common.data.firebase.model.FbCookProgram
import app.core.common.data.firebase.model.FbCookProgramGroup
import app.core.common.data.firebase.model.FbCookProgramScreen
import app.core.common.data.firebase.model.FbDoneness
import app.core.common.data.firebase.model.FbIngredientCategory
import app.core.common.data.firebase.model.FbMeasurement
import app.core.common.data.firebase.model.FbRecipe
import app.core.common.data.firebase.model.FbRecipeProgramScreen
import app.core.common.data.firebase.model.FbTool
import com.syrerex.connect.models.program.CookProgramOption
import com.syrerex.connect.session.ui.SessionUi
import com.syrerex.connect.models.program.CookProgramDefaults
import com.syrerex.connect.models.program.CookProgramGroup
import com.syrerex.connect.models.program.CookProgramVariant
import com.syrerex.connect.models.program.DonenessLevel
import com.syrerex.connect.models.program.DonenessTemperature
import com.syrerex.connect.models.program.Measurement
import com.syrerex.connect.models.program.IngredientCategory
import com.syrerex.connect.models.program.Recipe
import com.syrerex.connect.models.program.Tool
import com.rentefen.webercommon.locale.LocaleHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The injected scope runs the background screen-detail fetch, so that work is not tied to the
 * caller's coroutine. The locale helper picks which galaxy-content document every read starts
 * from.
 */
class CookProgramGatewayImpl(
    private val applicationScope: CoroutineScope,
    private val fireStore: FirebaseFirestore,
    private val userLocale: LocaleHelper
) : CookProgramGateway {

    /**
     * Parsed and sorted group lists per device type and category pair. An entry stays until the
     * instance is dropped, because nothing in this class removes it.
     */
    private val cookProgramGroupsCache = mutableMapOf<ProgramKey, List<CookProgramGroup>>()
    /**
     * Parsed and sorted recipes per device type and category pair. Like the group cache, entries
     * are only ever added.
     */
    private val recipeDataCache = mutableMapOf<ProgramKey, List<Recipe>>()
    /**
     * Tip lists per device type. Only read here: a hit skips the Firestore read in
     * getTipsForDevice.
     */
    private val tipsCache = mutableMapOf<DeviceType, List<CookProgramOption>>()
    /**
     * Screen state per program id as passed in, not uppercased. An entry can be the NoSessionUi
     * placeholder while a fetch is running, the loaded screen, or ErrorSessionUi after a failure.
     */
    private val screenDetailsCache = mutableMapOf<String, SessionUi>()

    /**
     * Cache miss path: resolve the locale root, list the category's group documents, then read
     * each group's cook-programs subcollection.
     */
    override suspend fun getCookProgramGroupsForCategory(
        category: CookProgramCategory,
        deviceType: DeviceType
    ): List<CookProgramGroup> {
        val cacheKey = ProgramKey(deviceType, category)

        // Returns the cached list with no Firestore read, even an empty list stored by an earlier
        // call.
        cookProgramGroupsCache[cacheKey]?.let { return it }

        Timber.i("cook groups for category '$category' not in cache, fetching now..")

        val deviceSlug = getDeviceSlug(deviceType)
        val locale = userLocale.getUserMainLocale().toLanguageTag()
        val contentDocument = getGalaxyContentDocumentForLocale(locale)

        val reference = contentDocument.collection(
            "appliances/$deviceSlug/cook-program-categories/${category.categoryId}/cook-program-groups"
        )

        // Documents that map to null are dropped. If this top-level read fails, the exception
        // reaches the caller and nothing is cached.
        val groups = reference.get().await()
            .toObjects(FbCookProgramGroup::class.java)
            .filterNotNull()

        val cookProgramGroups = mutableListOf<CookProgramGroup>()

        // Groups are parsed one by one so that one bad group is logged and skipped. The rest are
        // still returned and cached, so the skipped group stays missing until the cache is gone.
        groups.forEach {
            try {
                cookProgramGroups.add(toCookProgramGroup(reference, it))
            } catch (exception: Exception) {
                Timber.e(exception)
                Timber.e("failed to parse data at $${reference.path}/${it.id}/cook-programs")
            }
        }

        // sort, add to cache, and return
        return cookProgramGroups.sortedWith(CookProgramGroupComparator()).also {
            // The list stored is the sorted list, so later cache hits come back in the same order.
            cookProgramGroupsCache[cacheKey] = it
        }
    }

    /**
     * Not cached: each call resolves the locale root again and reads every recipe category for the
     * device.
     */
    override suspend fun getRecipeCategories(deviceType: DeviceType): List<RecipeCategory> {
        val deviceSlug = getDeviceSlug(deviceType)
        val locale = userLocale.getUserMainLocale().toLanguageTag()
        val contentDocument = getGalaxyContentDocumentForLocale(locale)

        val reference = contentDocument
            .collection("appliances/$deviceSlug/recipe-categories")

        return reference.get().await()
            .toObjects(FbCategory::class.java)
            .filterNotNull()
            .map {
                RecipeCategory(
                    it.id,
                    it.title,
                    it.heroImage
                )
            }
    }

    /**
     * Same mapping as getRecipeCategories, but it reads cook-program-categories, and the result is
     * also returned as RecipeCategory values.
     */
    override suspend fun getCookCategories(deviceType: DeviceType): List<RecipeCategory> {
        val deviceSlug = getDeviceSlug(deviceType)
        val locale = userLocale.getUserMainLocale().toLanguageTag()
        val contentDocument = getGalaxyContentDocumentForLocale(locale)

        val reference = contentDocument
            .collection("appliances/$deviceSlug/cook-program-categories")

        return reference.get().await()
            .toObjects(FbCategory::class.java)
            .filterNotNull()
            .map {
                RecipeCategory(
                    it.id,
                    it.title,
                    it.heroImage
                )
            }
    }

    /**
     * Tips are an array field on the appliance document itself, not a subcollection.
     */
    override suspend fun getTipsForDevice(deviceType: DeviceType): List<CookProgramOption> {
        tipsCache[deviceType]?.let {
            return it
        }

        Timber.i("tips for device type $deviceType not in cache, fetching now..")
        val deviceSlug = getDeviceSlug(deviceType)
        val locale = userLocale.getUserMainLocale().toLanguageTag()
        val contentDocument = getGalaxyContentDocumentForLocale(locale)
        val document = contentDocument.collection("appliances").document(deviceSlug).get().await()
        // The cast is unchecked, so a missing field or a value that is not a list gives an empty
        // list. Elements are not checked until they are mapped below.
        val tips = document.get("grillingTips") as? List<Map<String, String>> ?: listOf()
        return tips.map {
            // Each tip map must hold string title and description values. A missing key makes the
            // cast throw, and the exception reaches the caller.
            CookProgramOption(it["title"] as String, it["description"] as String)
        }
    }

    /**
     * Not suspending: returns at once with whatever is cached. On a miss it returns the
     * placeholder and starts a fetch, and the caller must call again later to get the result.
     */
    override fun getScreenDetails(deviceType: DeviceType, programId: String): SessionUi {

        // there are details already cached for this screen, return it
        screenDetailsCache[programId]?.let {
            return it
        }

        // The placeholder is stored before the launch, so repeat calls for the same id during a
        // fetch hit the cache and do not start a second fetch.
        screenDetailsCache[programId] = SessionUi.NoSessionUi

        // there is no cache, fetch them now
        applicationScope.launch {

            // Any failure is caught here, including a bad type, missing fields hit by the !! in
            // the mappers, or a failed read. The result is then cached as ErrorSessionUi.
            try {
                val deviceSlug = getDeviceSlug(deviceType)
                val locale = userLocale.getUserMainLocale().toLanguageTag()
                val contentDocument = getGalaxyContentDocumentForLocale(locale)
                // The lookup document id is the program id uppercased, for example "abc12" reads
                // document "ABC12". The cache key keeps the original casing.
                val data = contentDocument.collection("appliances/$deviceSlug/cook-program-lookup")
                    .document(programId.uppercase())
                    .get()
                    .await()
                // The type field chooses the screen mapper. A missing type fails this cast and
                // ends up as the error state.
                val type = data.get("type") as String
                screenDetailsCache[programId] = when (type) {
                    "cookProgram" -> {
                        toCookProgramScreen(data)
                    }
                    "recipeCookProgram" -> {
                        toRecipeProgramScreen(data)
                    }
                    else -> throw IllegalStateException("Invalid program type from Firestore: $type")
                }
            } catch (exception: Exception) {
                // The error state stays cached, so later calls return it without retrying until
                // clearScreenDetails removes the entry.
                screenDetailsCache[programId] = SessionUi.ErrorSessionUi
            }

        }
        // The entry was just written above, so getValue finds it. It is the placeholder unless the
        // launched work has already finished.
        return screenDetailsCache.getValue(programId)
    }

    /**
     * Removing the entry makes the next getScreenDetails call fetch again. This is also the only
     * way to retry after an error.
     */
    override fun clearScreenDetails(programId: String) {
        screenDetailsCache.remove(programId)
    }

    /**
     * Same two-level flow and caching as getCookProgramGroupsForCategory, but it reads the
     * recipe-categories branch and builds Recipe values.
     */
    override suspend fun getRecipeDataForCategory(
        category: CookProgramCategory,
        deviceType: DeviceType
    ): List<Recipe> {

        val cacheKey = ProgramKey(deviceType, category)

        recipeDataCache[cacheKey]?.let {
            return it
        }

        val deviceSlug = getDeviceSlug(deviceType)
        val locale = userLocale.getUserMainLocale().toLanguageTag()
        val contentDocument = getGalaxyContentDocumentForLocale(locale)

        val reference = contentDocument.collection(
            "appliances/$deviceSlug/recipe-categories/${category.categoryId}/cook-program-groups"
        )

        // Each group document in this branch is read as an FbRecipe. Its cook programs are fetched
        // by toRecipeProgramGroup.
        val recipes = reference
            .get()
            .await()
            .toObjects(FbRecipe::class.java)
            .filterNotNull()

        val recipeProgramGroups = mutableListOf<Recipe>()

        // A recipe that fails to parse is logged and left out, and the cached result then lacks
        // it.
        recipes.forEach {
            try {
                recipeProgramGroups.add(toRecipeProgramGroup(reference, it))
            } catch (exception: Exception) {
                Timber.e(exception)
                Timber.e("failed to parse data at $${reference.path}/${it.id}/cook-programs")
            }
        }

        // Recipes are ordered by orderPosition, which comes from the Firestore sortOrder field.
        val sortedRecipes = recipeProgramGroups.sortedWith(RecipeGroupComparator())
        recipeDataCache[cacheKey] = sortedRecipes
        return sortedRecipes
    }

    /**
     * Reads at most two documents. If neither exists, the en_US reference is returned without
     * checking that it exists.
     */
    private suspend fun getGalaxyContentDocumentForLocale(locale: String): DocumentReference {
        Timber.d("fetching galaxy content for: $locale")
        // "en-GB" splits into "en" and "GB", which gives the document id "en_GB". A tag with no
        // region part gives an empty region, so the exact match misses and the language is tried.
        val userLocale = locale.split("-")
        val languageCode = userLocale[0]
        val regionCode = userLocale.getOrElse(1) { "" }

        // Steps run in order: a language and region document, then a language-only document, then
        // en_US. For example "fr-CA" tries fr_CA, then fr, then en_US.
        val galaxyContentCollection = fireStore.collection("galaxy-content")

        // 1 check for perfect match e.g. en_GB
        galaxyContentCollection.document("${languageCode}_${regionCode}").get().await()
            .let {
                // language and region match
                if (it.exists()) {
                    Timber.d("found perfect match: ${it.reference.id}")
                    return it.reference

                //2. else, check for language match e.g. en
                } else {
                    // Reached for a tag with no region part, since its empty region makes the
                    // first id end in "_".
                    galaxyContentCollection.document(languageCode).get().await()
                        .let { languageMatch ->
                            if (languageMatch.exists()) {
                                Timber.d("found language match: ${languageMatch.reference.id}")
                                return languageMatch.reference
                            }
                            //3. else, fall back to en_US
                            Timber.d("found no match for $locale, falling back to en_US")
                            return galaxyContentCollection.document("en_US")
                        }
                }
            }
    }

    /**
     * Any null among the snapshot object, displayName or heroImage throws here. getScreenDetails
     * turns that into the error state.
     */
    private fun toCookProgramScreen(snapshot: DocumentSnapshot): SessionUi.CookProgram {
        val fbCookProgramScreen = snapshot.toObject(FbCookProgramScreen::class.java)!!
        return SessionUi.CookProgram(
            fbCookProgramScreen.displayName!!,
            toDonenessLevel(fbCookProgramScreen.doneness),
            toMeasurement(fbCookProgramScreen.measurement),
            fbCookProgramScreen.heroImage!!
        )
    }

    /**
     * Display name, hero image and servings are required and throw when missing. The list and
     * nested fields fall back to empty values.
     */
    private fun toRecipeProgramScreen(snapshot: DocumentSnapshot): SessionUi.RecipeProgram {
        val fbRecipeProgramScreen = snapshot.toObject(FbRecipeProgramScreen::class.java)!!
        return SessionUi.RecipeProgram(
            recipeName = fbRecipeProgramScreen.displayName!!,
            imageUrl = fbRecipeProgramScreen.heroImage!!,
            doneness = toDonenessLevel(fbRecipeProgramScreen.doneness),
            measurement = toMeasurement(fbRecipeProgramScreen.measurement),
            equipment = toEquipmentNames(fbRecipeProgramScreen.equipment),
            ingredientCategories = toIngredientCategories(fbRecipeProgramScreen.ingredientCategories),
            tools = toTools(fbRecipeProgramScreen.tools),
            numberOfServings = fbRecipeProgramScreen.numberOfServings!!
        )
    }

    /**
     * A null doneness still gives a full object: empty strings, -1 for both temperatures, a null
     * time estimate and isDefault false. The donenessId is taken from the time estimate's display
     * text.
     */
    private fun toDonenessLevel(fbDoneness: FbDoneness?) =
        DonenessLevel(
            juneCookProgramId = fbDoneness?.juneCookProgramId ?: "",
            donenessId = fbDoneness?.timeEstimate?.display ?: "",
            displayName = fbDoneness?.displayName ?: "",
            timeEstimate = fbDoneness?.timeEstimate?.minTime,
            donenessTemperature = DonenessTemperature(
                fbDoneness?.donenessTemperature?.fahrenheit ?: -1,
                fbDoneness?.donenessTemperature?.celsius ?: -1
            ),
            isDefault = fbDoneness?.defaultDonenessLevel ?: false
        )

    /**
     * Keeps only each equipment entry's title. A missing title becomes an empty string, so the
     * list length always matches the input.
     */
    private fun toEquipmentNames(equipment: List<Map<String, Any?>>?) =
        equipment?.map { it["title"] as String? ?: "" } ?: emptyList()

    /**
     * Builds one category per input entry, with ingredient names from each ingredient map's title.
     * Missing lists become empty lists.
     */
    private fun toIngredientCategories(ingredientCategories: List<FbIngredientCategory>?) =
        ingredientCategories?.map { ingredientCategory ->
            IngredientCategory(
                name = ingredientCategory.title ?: "",
                ingredientNames = ingredientCategory.ingredients?.map { ingredient ->
                    (ingredient["title"] as String?) ?: ""
                } ?: emptyList()
            )
        } ?: emptyList()

    /**
     * A null measurement gives -1 ids, an empty display name, empty unit text and isDefault false.
     */
    private fun toMeasurement(measurement: FbMeasurement?) =
        Measurement(
            measurementId = measurement?.measurementId ?: -1,
            cookProgramId = measurement?.cookProgramId ?: -1,
            isDefault = measurement?.defaultMeasurement ?: false,
            displayName = measurement?.displayName ?: "",
            imperial = measurement?.imperial ?: "",
            metric = measurement?.metric ?: "",
            measurementType = measurement?.measurementType ?: ""
        )

    /**
     * Missing tool fields become empty strings, and a null list becomes an empty list.
     */
    private fun toTools(tools: List<FbTool>?) =
        tools?.map {
            Tool(
                name = it.title ?: "",
                imageUrl = it.imageUrl ?: "",
                instructionsWebUrl = it.webUrl ?: ""
            )
        } ?: emptyList()

    /**
     * Suspends for one extra Firestore read per group, under the group document id at
     * collection/<id>/cook-programs. A group with a null id becomes the document id "null".
     */
    private suspend fun toCookProgramGroup(
        collection: CollectionReference,
        fbCookProgramGroup: FbCookProgramGroup
    ): CookProgramGroup {
        // cook programs within this cook program group
        val fbCookPrograms = collection.document(fbCookProgramGroup.id.toString())
            .collection("cook-programs")
            .get()
            .await()
            .toObjects(FbCookProgram::class.java)

        // fill in array of each cook program within this group
        val cookPrograms = fbCookPrograms.map { cookProgram ->
            val cookProgramDonenessLevels = cookProgram.donenessLevels ?: emptyList()
            // Each doneness level is mapped with the same null defaults as the group defaults
            // below.
            val donenessLevels = cookProgramDonenessLevels.map { toDonenessLevel(it) }
            val measurement = cookProgram.measurement
            val cookProgramMeasurement = toMeasurement(measurement)
            CookProgramVariant(
                cookProgramId = cookProgram.id ?: -1,
                measurementDisplayName = measurement?.displayName ?: "",
                measurement = cookProgramMeasurement,
                donenessLevels = donenessLevels,
                sortOrder = cookProgram.sortOrder ?: 0
            )
        }

        // sort the menu of cook programs
        val mealCookPrograms = cookPrograms.sortedWith(CookProgramSortComparator())

        val donenessDefault = fbCookProgramGroup.defaults?.doneness
        val measurementDefault = fbCookProgramGroup.defaults?.measurement

        // A missing group id becomes -1. A missing sortOrder becomes 0, which sorts among any
        // explicit zeros.
        return CookProgramGroup(
            cookProgramGroupId = fbCookProgramGroup.id ?: -1,
            displayName = fbCookProgramGroup.displayName ?: "",
            programDefaults = CookProgramDefaults(
                donenessDefault = toDonenessLevel(donenessDefault),
                measurementDefault = toMeasurement(measurementDefault)
            ),
            lowestTimeEstimate = fbCookProgramGroup.defaults?.doneness?.timeEstimate?.display ?: "",
            heroImage = fbCookProgramGroup.heroImage ?: "",
            cookProgramVariants = mealCookPrograms,
            sortOrder = fbCookProgramGroup.sortOrder ?: 0
        )
    }

    // Firestore content slug for each device type
    private fun getDeviceSlug(deviceType: DeviceType): String {
        // The when must cover every DeviceType to compile. SABER and GENESIS_II_600 share the
        // "saber" content.
        return when (deviceType) {
            DeviceType.SABER,
            DeviceType.GENESIS_II_600 -> "saber"
            DeviceType.FIRE -> "smokefire"
            DeviceType.PULSE_1000 -> "pulse1000"
            DeviceType.PULSE_2000 -> "pulse2000"
            DeviceType.GENESIS_II_200 -> "genesis"
            DeviceType.SPIRIT -> "spirit"
        }
    }

    /**
     * Mirrors toCookProgramGroup: one extra read of the recipe's cook-programs subcollection, then
     * variants are built with the same defaults and sorted by sortOrder.
     */
    private suspend fun toRecipeProgramGroup(
        collection: CollectionReference,
        fbRecipe: FbRecipe
    ): Recipe {

        // cook programs within this recipe program group
        val cookPrograms = collection.document(fbRecipe.id.toString())
            .collection("cook-programs")
            .get()
            .await()
            .toObjects(FbCookProgram::class.java)

        // fill in array of each cook program within this group
        val mealCookPrograms = cookPrograms.map { cookProgram ->
            val cookProgramDonenessLevels = cookProgram.donenessLevels ?: emptyList()
            val donenessLevels = cookProgramDonenessLevels.map { donenessLevel ->
                toDonenessLevel(donenessLevel)
            }
            val measurement = cookProgram.measurement
            val cookProgramMeasurement = toMeasurement(measurement)
            CookProgramVariant(
                cookProgramId = cookProgram.id ?: -1,
                measurementDisplayName = measurement?.displayName ?: "",
                measurement = cookProgramMeasurement,
                donenessLevels = donenessLevels,
                sortOrder = cookProgram.sortOrder ?: 0
            )
        }
        // sort the menu of cook programs
        val sortedMealCookPrograms = mealCookPrograms.sortedWith(RecipeProgramSortComparator())

        val donenessDefault = fbRecipe.defaults?.doneness
        val measurementDefault = fbRecipe.defaults?.measurement

        // The missing-value defaults differ from groups: a null id becomes 0 rather than -1. The
        // time label comes from preparationTimeTitle, not from the doneness time estimate.
        return Recipe(
            id = fbRecipe.id ?: 0,
            name = fbRecipe.displayName ?: "",
            lowestTimeEstimate = fbRecipe.preparationTimeTitle ?: "",
            heroImage = fbRecipe.heroImage ?: "",
            cookPrograms = sortedMealCookPrograms.filterNotNull(),
            defaultCookProgram = CookProgramDefaults(
                toDonenessLevel(donenessDefault),
                toMeasurement(measurementDefault)
            ),
            ingredientCategories = toIngredientCategories(fbRecipe.ingredientCategories),
            equipment = toEquipmentNames(fbRecipe.equipment),
            tools = toTools(fbRecipe.tools),
            numberOfServings = fbRecipe.numberOfServings ?: 0,
            isFeatured = fbRecipe.isFeatured ?: false,
            orderPosition = fbRecipe.sortOrder ?: 0
        )
    }

    /**
     * Data class equality makes two keys with the same device type and category hit the same cache
     * entry.
     */
    data class ProgramKey(val deviceType: DeviceType, val cookProgramCategory: CookProgramCategory)

    /**
     * Sorts by sortOrder ascending. sortedWith is stable, so groups with equal values keep their
     * Firestore order.
     */
    private class CookProgramGroupComparator: Comparator<CookProgramGroup> {
        override fun compare(programA: CookProgramGroup, programB: CookProgramGroup): Int {
            val sortOrderA = programA.sortOrder
            val sortOrderB = programB.sortOrder

            return compareValues(sortOrderA, sortOrderB)
        }
    }

    /**
     * Orders a recipe's cook-program variants by sortOrder, ascending and stable.
     */
    private class RecipeProgramSortComparator: Comparator<CookProgramVariant> {
        override fun compare(programA: CookProgramVariant, programB: CookProgramVariant): Int {
            val sortOrderA = programA.sortOrder
            val sortOrderB = programB.sortOrder

            return compareValues(sortOrderA, sortOrderB)
        }
    }

    /**
     * Same ordering as RecipeProgramSortComparator, used for variants inside cook-program groups.
     */
    private class CookProgramSortComparator: Comparator<CookProgramVariant> {
        override fun compare(programA: CookProgramVariant, programB: CookProgramVariant): Int {
            val sortOrderA = programA.sortOrder
            val sortOrderB = programB.sortOrder

            return compareValues(sortOrderA, sortOrderB)
        }
    }

    /**
     * Compares orderPosition. For example, positions 3, 0 and 1 sort to 0, 1, 3, and ties keep
     * their parse order.
     */
    private class RecipeGroupComparator : Comparator<Recipe> {
        override fun compare(recipeA: Recipe, recipeB: Recipe): Int {
            val sortOrderA = recipeA.orderPosition
            val sortOrderB = recipeB.orderPosition

            return compareValues(sortOrderA, sortOrderB)
        }
    }
}
