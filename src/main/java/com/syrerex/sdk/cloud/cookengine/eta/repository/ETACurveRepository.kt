/*
 * Maps a curve identifier, given either as an EtaCurve value or as its raw byte code, to a
 * prebuilt MultiCurve. lookupByRawValue decodes the byte and passes the result to lookupCurve.
 * lookupCurve's when calls one getter per food type, and each getter returns a curve held in a
 * private top-level value of its own file. EtaCurve.NONE and any byte that EtaCurve.fromCodeOrNull
 * rejects both come back as null, so callers must handle a missing curve.
 */
package com.syrerex.sdk.cloud.cookengine.eta.repository

import com.syrerex.model.EtaCurve
import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getBrisketCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getBrisketWholeCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getChickenBreastCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getChickenWholeCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getDuckWholeCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getFishFilletCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getFishWholeCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getLambChopCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getLambRackCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getPorkChopCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getPorkLoinCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getPorkShoulderCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getRibRoastCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getSteak2inCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getSteakNYCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getSteakRibeyeCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getSwordFishCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getTestFoodCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getTurkeyBreastCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getTurkeyWholeCurve
import com.syrerex.sdk.cloud.cookengine.eta.repository.curves.getUniversalCurve

/**
 * Holds no state; both lookups sit in the companion object and are called on the class itself, as
 * in ETACurveRepository.lookupCurve(EtaCurve.BRISKET).
 */
class ETACurveRepository {

    companion object {
        /**
         * Two cases end in the same null: a byte that fromCodeOrNull cannot map skips the let
         * block, and a byte that decodes to NONE returns null from lookupCurve.
         */
        fun lookupByRawValue(rawValue: Byte): MultiCurve? {
            return EtaCurve.fromCodeOrNull(rawValue)?.let { lookupCurve(it) }
        }

        /**
         * Each non-NONE branch returns the getter's stored instance, so repeated lookups of one
         * identifier yield the same object, shared with every other caller.
         */
        fun lookupCurve(identifier: EtaCurve): MultiCurve? {
            // The when is used as an expression without an else branch, so the compiler requires
            // every EtaCurve entry to be listed; a new entry fails to compile until it is mapped
            // here.
            return when (identifier) {
                EtaCurve.NONE -> null
                EtaCurve.UNIVERSAL -> getUniversalCurve()
                EtaCurve.TESTFOOD -> getTestFoodCurve()
                EtaCurve.STEAK_2IN -> getSteak2inCurve()
                EtaCurve.STEAK_NY -> getSteakNYCurve()
                EtaCurve.STEAK_RIBEYE -> getSteakRibeyeCurve()
                EtaCurve.RIB_ROAST -> getRibRoastCurve()
                EtaCurve.PORK_LOIN -> getPorkLoinCurve()
                EtaCurve.PORK_SHOULDER -> getPorkShoulderCurve()
                EtaCurve.PORK_CHOP -> getPorkChopCurve()
                EtaCurve.LAMB_CHOP -> getLambChopCurve()
                EtaCurve.LAMB_RACK -> getLambRackCurve()
                EtaCurve.SWORDFISH -> getSwordFishCurve()
                EtaCurve.FISH_FILLET -> getFishFilletCurve()
                EtaCurve.FISH_WHOLE -> getFishWholeCurve()
                EtaCurve.CHICKEN_WHOLE -> getChickenWholeCurve()
                EtaCurve.CHICKEN_BREAST -> getChickenBreastCurve()
                EtaCurve.DUCK_WHOLE -> getDuckWholeCurve()
                EtaCurve.TURKEY_WHOLE -> getTurkeyWholeCurve()
                EtaCurve.TURKEY_BREAST -> getTurkeyBreastCurve()
                EtaCurve.BRISKET -> getBrisketCurve()
                EtaCurve.BRISKET_WHOLE -> getBrisketWholeCurve()
            }
        }
    }
}
