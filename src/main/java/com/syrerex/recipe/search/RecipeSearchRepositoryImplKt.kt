package com.syrerex.recipe.search
