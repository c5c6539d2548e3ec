/*
 * Each constant carries a fixed string in value, which is not always its own name: GRILLS_TAB
 * carries "appliances_screen" and RECIPES_TAB carries "recipes_main_screen".
 */
package com.syrerex.companion.analytics

enum class CallingContext(val value: String) {
    GRILLS_TAB("appliances_screen"),
    FEATURED_RECIPES("featured_recipes"),
    BOOKMARKED_RECIPES("bookmarked_recipes"),
    MARKETING_RECIPES("marketing_recipes"),
    RECENT_RECIPES("recent_recipes"),
    RECIPES_TAB("recipes_main_screen"),
    RECIPE_SEARCH("recipe_search"),
    CATEGORIES("category_list"),
    RECIPE_PLAYER("recipe_player"),
    DEEP_LINK("deep_link"),
    PROBE_SETUP("probe_setup"),
    GRILL_DASHBOARD("grill_dashboard"),
    PROBE_DASHBOARD("probe_dashboard"),
}
