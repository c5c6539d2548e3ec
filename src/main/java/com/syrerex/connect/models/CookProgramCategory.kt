/*
 * Enum of cook program categories, each holding an integer id, that Android can parcel:
 * writeToParcel stores the constant's name and the nested creator restores it with valueOf, so any
 * unknown name throws.
 */
package com.syrerex.connect.models

import android.os.Parcel
import android.os.Parcelable

enum class CookProgramCategory(val categoryId: Int) : Parcelable {

    // cook program categories
    RED_MEAT(12),
    PORK(14),
    POULTRY(16),
    FISH(20),
    LAMB(18),

    /**
     * Shares id 12 with RED_MEAT, so getFromId(12) returns RED_MEAT and RECIPE stays distinct only
     * when it is parceled by name.
     */
    RECIPE(12);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    class ParcelCreator : Parcelable.Creator<CookProgramCategory> {
        override fun createFromParcel(parcel: Parcel): CookProgramCategory {
            return CookProgramCategory.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CookProgramCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()

        /**
         * Any id that is not matched, such as 99, falls back to RED_MEAT.
         */
        fun getFromId(categoryId: Int): CookProgramCategory {
            return when (categoryId) {
                PORK.categoryId -> PORK
                POULTRY.categoryId -> POULTRY
                FISH.categoryId -> FISH
                LAMB.categoryId -> LAMB
                else -> RED_MEAT
            }
        }
    }
}
