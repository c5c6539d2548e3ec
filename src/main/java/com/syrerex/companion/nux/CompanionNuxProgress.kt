/*
 * Names the onboarding steps as enum constants, each carrying a fixed string id.
 */
package com.syrerex.companion.nux

/**
 * Ordinals and compareTo follow declaration order, so moving a constant changes how steps compare;
 * ids differ from constant names, so valueOf cannot look them up.
 */
enum class CompanionNuxProgress(val id: String) {
    UNKNOWN("onboarding_unknown"),
    CONNECTED("onboarding_connected"),
    SET_SILABS_ACR("set_silabs_acr"),
    SELECT_NETWORK("onboarding_select_network"),
    SOFTWARE_UPDATE("onboarding_update"),
    NOTIFICATION_PERMISSION("grant_notification_permission"),
    WEBERID_ACCOUNT_TEASER("weberid_account_teaser"),

    PRODUCT_REGISTRATION("onboarding_product_registration_rationale"),
    TANK_SCALE("onboarding_tank_scale"),
    GRILL_NAME("onboarding_set_grill_name"),
    LINK_PROBE_TO_APPLIANCES("onboarding_link_probe_to_grills"),
    LINK_APPLIANCE_TO_PROBES("onboarding_link_grill_to_probes"),
    GET_STARTED("onboarding_get_started"),
    PAIR_ADDITIONAL_DEVICES("onboarding_pair_additional_devices"),
    DONE("onboarding_done");
}
