package app.ui

/** Marks an SDK activity that is closed as soon as another activity of the app starts. */
interface ExcludedActivity
