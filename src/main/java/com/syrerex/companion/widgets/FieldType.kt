/*
 * Names three kinds of input field: plain text, email and password.
 */
package com.syrerex.companion.widgets

enum class FieldType(){
  TEXT,
  EMAIL,
  PASSWORD
}
