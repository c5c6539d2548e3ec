/*
 * Edit kinds, each with an integer code from 0 to 3.
 */
package com.syrerex.recipe

enum class EditType(val value: Int) {
    EDIT(0),
    DELETE(1),
    INSERT_BEFORE(2),
    INSERT_AFTER(3);

    companion object {
        /**
         * Unmatched codes fall back to EDIT, so 7 or -1 gives EDIT.
         */
        fun fromValue(typeValue: Int): EditType =
                values().firstOrNull { typeValue == it.value } ?: EDIT
    }
}
