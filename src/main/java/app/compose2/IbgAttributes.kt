/*
 * Declares four semantics property keys whose merge policy keeps the parent's value. It exposes
 * the type, source and private keys through getter functions.
 */
package app.compose2

import androidx.compose.ui.semantics.SemanticsPropertyKey

/**
 * The merge lambda returns parentValue and ignores the child's value, so on a merge the parent's
 * entry wins.
 */
private val typeKey = SemanticsPropertyKey<String>("IBGType") { parentValue, _ -> parentValue }
private val sourceKey = SemanticsPropertyKey<String>("IBGSource") { parentValue, _ -> parentValue }
private val labelContentKey = SemanticsPropertyKey<String>("IBGLabelContent") { parentValue, _ -> parentValue }
private val privateKey = SemanticsPropertyKey<Boolean>("IBGPrivate") { parentValue, _ -> parentValue }

fun getTypeKey(): SemanticsPropertyKey<String> {
    return typeKey
}

fun getSourceKey(): SemanticsPropertyKey<String> {
    return sourceKey
}


fun getPrivateKey(): SemanticsPropertyKey<Boolean> {
    return privateKey
}
