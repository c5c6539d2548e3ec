package com.syrerex.connect.models.program

/**
 * The cook programs of one dish (for example "ribeye steak") that a device can run, with the
 * doneness and measurement they start with.
 */
class CookProgramGroup(
    val id: Int,
    val displayName: String,
    val defaults: CookProgramDefaults,
    val lowestTimeEstimate: String,
    val heroImage: String,
    var cookPrograms: List<CookProgramVariant>,
    val sortOrder: Int,
)

/** The doneness and measurement a group or recipe starts with. */
class CookProgramDefaults(
    val doneness: DonenessLevel,
    val measurement: Measurement,
)

/** One measurement of a dish (for example a thickness) and the doneness levels it offers. */
class CookProgramVariant(
    val cookProgramId: Int,
    val measurementDisplayName: String,
    val measurement: Measurement,
    var donenessLevels: List<DonenessLevel>,
    val sortOrder: Int,
)

/**
 * One doneness of a variant, the device program that cooks it ([juneProgramId]) and the core
 * temperature it ends at.
 */
class DonenessLevel(
    val juneProgramId: String,
    val donenessId: String,
    val displayName: String,
    val timeEstimate: Int?,
    val donenessTemperature: DonenessTemperature,
    val isDefault: Boolean,
)

class DonenessTemperature(
    val fahrenheit: Int,
    val celsius: Int,
)

class Measurement(
    val measurementId: Int,
    val cookProgramId: Int,
    val isDefault: Boolean,
    val displayName: String,
    val imperial: String,
    val metric: String,
    val measurementType: String,
)

/** A recipe: its cook programs and what it takes to make it. */
class Recipe(
    val id: Int,
    val name: String,
    val lowestTimeEstimate: String,
    val heroImage: String,
    var cookPrograms: List<CookProgramVariant>,
    val defaults: CookProgramDefaults,
    val ingredientCategories: List<IngredientCategory>,
    val equipment: List<String>,
    val tools: List<Tool>,
    val numberOfServings: Int,
    val isFeatured: Boolean,
    val orderPosition: Int,
)

class IngredientCategory(
    val name: String,
    val ingredientNames: List<String>,
)

class Tool(
    val name: String,
    val imageUrl: String,
    val instructionsWebUrl: String,
)

/** A grilling tip shown with a device's programs. */
class CookProgramOption(
    val title: String,
    val description: String,
)

/** A category of recipes or cook programs, as the catalogue lists them. */
class RecipeCategory(
    val id: Int?,
    val title: String?,
    val heroImage: String?,
)
