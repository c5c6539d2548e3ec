package com.zensaro.sdk.cloud.models

// Ids that select a cook plan: a dimension's id and the id of one of its values.
typealias RequirementId = String
typealias DimensionValueId = String
