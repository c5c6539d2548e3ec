package app.shared.core.data.remote.notifications

import app.shared.core.models.conditions.CompositeCondition
import app.shared.core.models.conditions.Condition
import app.shared.core.models.conditions.ConditionOperator
import com.syrerex.connect.data.app.AppVersionProvider

/**
 * What the what's-new gateway builds notifications with: the installed app's version, and the
 * joining of a notification's conditions.
 */
class WhatsNewNotificationFactory(val appVersionProvider: AppVersionProvider) {

    /** Joins the conditions in order, each with the next, by [operator]. */
    fun combineConditions(conditions: List<Condition>, operator: ConditionOperator): Condition =
        conditions.reduce { joined, next -> CompositeCondition(joined, next, operator) }
}
