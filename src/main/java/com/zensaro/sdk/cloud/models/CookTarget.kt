/*
 * Empty marker interface; implementers share this type but gain no members.
 */
package com.zensaro.sdk.cloud.models

interface CookTarget
