package com.syrerex.recipe.repository

import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.data.toShortRecipeData
import com.syrerex.recipe.graphql.GetRecipeDataQuery
import kotlinx.coroutines.flow.FlowCollector
import oc.e_2
import uc.o_2

class GetRecipeDataMappedCollector(
    private val collector: FlowCollector<RecipeResult.Data<ShortRecipeData>>
) : FlowCollector<e_2<GetRecipeDataQuery.Data>> {
    override suspend fun emit(value: e_2<GetRecipeDataQuery.Data>) {
        value.a()
        // Only the first cook program is used. Null data, an empty list or a null conversion emits
        // nothing, not an error.
        val result = value.c?.cookPrograms?.firstOrNull().toShortRecipeData()?.let {
            RecipeResult.Data(it, o_2.t(value))
        }
        result?.also { collector.emit(it) }
    }
}
