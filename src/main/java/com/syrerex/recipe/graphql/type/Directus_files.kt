package com.syrerex.recipe.graphql.type

import oc.n0_2

class Directus_files {
    companion object {
        /**
         * The literal is the only name given; the class name is never passed.
         */
        val objectType: n0_2 = n0_2.a_2("directus_files")
            .a()
    }
}
