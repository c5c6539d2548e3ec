/*
 * A hand-written Parcelable that carries which update screen to show, plus an optional device
 * name, through navigation arguments.
 */
package com.syrerex.connect.feature.updates

import android.os.Parcel
import android.os.Parcelable

data class UpdateRequiredUiMode(
    val uiModeType: UiModeType,
    val deviceName: String?
) : Parcelable {
    enum class UiModeType { MANDATORY_APP_UPDATE, MANDATORY_APPLIANCE_UPDATE, OPTIONAL_APP_UPDATE }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order (enum name, then device name) must match the read order in
        // createFromParcel.
        parcel.writeString(uiModeType.name)
        parcel.writeString(deviceName)
    }

    companion object CREATOR : Parcelable.Creator<UpdateRequiredUiMode> {
        override fun createFromParcel(parcel: Parcel): UpdateRequiredUiMode {
            // If the stored name matches no constant, valueOf throws IllegalArgumentException; a
            // null name string makes !! throw.
            return UpdateRequiredUiMode(UiModeType.valueOf(parcel.readString()!!), parcel.readString())
        }

        override fun newArray(size: Int): Array<UpdateRequiredUiMode?> {
            return arrayOfNulls(size)
        }
    }
}
