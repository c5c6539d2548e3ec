/*
 * Returns true unless the model is ApplianceModel.Portable; the scanned device is not consulted.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.pairing.ScannedDevice

fun isNotPortableModel(model: ApplianceModel, scanned: ScannedDevice): Boolean = model !is ApplianceModel.Portable
