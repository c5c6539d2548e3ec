/*
 * Declares an empty class whose companion object has no members.
 */
package com.zensaro.sdk.cloud

class BuglifeConfig {

  companion object

}
