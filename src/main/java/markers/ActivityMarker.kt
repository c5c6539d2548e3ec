package markers

/** Marks an activity that belongs to the SDK itself rather than to the app. */
interface ActivityMarker
