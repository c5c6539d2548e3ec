package com.syrerex.pairing

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import com.syrerex.weberid.WeberIdConfig

interface FeatureSwitchRepository {

   /**
    * A SharedFlow need not hold a current value, unlike the StateFlow switches below, so a new
    * collector may wait for the next emission.
    */
   fun observeFeatureSwitchState(): SharedFlow<WeberIdConfig>

   fun observeFeatureSwitch1(): StateFlow<Boolean>

   fun observeFeatureSwitch2(): StateFlow<Boolean>
   fun observeFeatureSwitch3(): StateFlow<Boolean>
   fun observeFeatureSwitch4(): StateFlow<Boolean>
   fun observeFeatureSwitch5(): StateFlow<Boolean>
   fun observeFeatureSwitch6(): StateFlow<Boolean>
   fun observeFeatureSwitch7(): StateFlow<Boolean>

}
