/*
 * Orders notifications by ascending published date; both arguments are cast, so any element other
 * than WhatsNewNotification throws.
 */
package com.syrerex.connect.usecase

import core.app.shared.model.notification.WhatsNewNotification

class PublishedDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as WhatsNewNotification).publishedDate,
            (o2 as WhatsNewNotification).publishedDate
        )
    }
}
