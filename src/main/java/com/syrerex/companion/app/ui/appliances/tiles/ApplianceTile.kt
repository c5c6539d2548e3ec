package com.syrerex.companion.app.ui.appliances.tiles

/**
 * Marker type with no members, so implementers share no declared behaviour.
 */
interface ApplianceTile
