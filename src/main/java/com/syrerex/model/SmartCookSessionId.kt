/*
 * Value key for one cook session, identified by appliance, slotted target, program, plan and
 * saberSessionId together. Equals, hashCode and toString are written out by hand over exactly
 * those five fields.
 */
package com.syrerex.model

import com.syrerex.ApplianceController

import java.util.UUID

class SmartCookSessionId(
    val applianceId: String,
    val target: SlottedCookTarget,
    val cookProgramId: UUID,
    val cookPlanId: UInt,
    val saberSessionId: Int,
) : ApplianceController.CookSessionId {
    /**
     * Two ids match only when every one of the five fields matches, so the same program on another
     * plan or slot is a different session.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartCookSessionId) return false
        
        if (applianceId != other.applianceId) return false
        if (target != other.target) return false
        if (cookProgramId != other.cookProgramId) return false
        if (cookPlanId != other.cookPlanId) return false
        if (saberSessionId != other.saberSessionId) return false
        
        return true
    }
    /**
     * Standard 31-multiplier fold over the same fields that equals compares, so equal ids always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = applianceId.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + cookProgramId.hashCode()
        result = 31 * result + cookPlanId.hashCode()
        result = 31 * result + saberSessionId.hashCode()
        return result
    }
    override fun toString(): String {
        return "SmartCookSessionId(" +
            "applianceId=$applianceId, " +
            "target=$target, " +
            "cookProgramId=$cookProgramId, " +
            "cookPlanId=$cookPlanId, " +
            "saberSessionId=$saberSessionId)"
    }
}
