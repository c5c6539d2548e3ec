package com.zensaro.model

import com.syrerex.ApplianceController
import java.util.UUID
import com.syrerex.model.SlottedCookTarget

/**
 * Cook session identifier. Includes the [applianceId], the [target] that identifies the [SlottedCookTarget]
 * that the cook session is for, as well as the [cookProgramId], [cookPlanId], and [saberSessionId].
 *
 * @property applianceId Identifier of the appliance
 * @property target Target of the session
 * @property cookProgramId Identifier of the cook program
 * @property cookPlanId Identifier of the cook plan
 * @property saberSessionId Identifier of the Saber session
 */
class SaberCookSessionId(val applianceId: String, val target: SlottedCookTarget, val cookProgramId: UUID, val cookPlanId: UInt, val saberSessionId: Int) : ApplianceController.CookSessionId {
    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        return "SaberCookSessionId(applianceId=" + applianceId + ", target=" + target + ", cookProgramId=" + cookProgramId + ", cookPlanId=" + cookPlanId + ", saberSessionId=" + saberSessionId + ")"
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // Mirrors equals over the same five fields, so ids can serve as map or set keys.
        var result = applianceId.hashCode()
        result = result * 31 + target.hashCode()
        result = result * 31 + cookProgramId.hashCode()
        result = result * 31 + cookPlanId.hashCode()
        result = result * 31 + saberSessionId.hashCode()
        return result
    }

    /**
     * Tests for another object's equality to this object.
     *
     * @return  `true` if the two objects are equal, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is SaberCookSessionId) return false

        val o: SaberCookSessionId = other
        // Identity spans all five fields. The same program and plan counts as a different session
        // id on another slot target or appliance, or under a new saberSessionId.
        return applianceId == o.applianceId &&
                target == o.target &&
                cookProgramId == o.cookProgramId &&
                cookPlanId == o.cookPlanId &&
                saberSessionId == o.saberSessionId
    }

}
