/*
 * Builds a StoreViewModel from a StoreRepo, a TaskRepo and a FoodCourtRepo pulled from the Koin
 * scope. The trailing comma after the last argument is valid Kotlin syntax, not a missing
 * parameter.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.FoodCourtRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.repo.TaskRepo
import com.jalralia.popopoint.viewModel.StoreViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StoreViewModelDefinition : Function2<Scope, DefinitionParameters, StoreViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StoreViewModel = StoreViewModel(
        scope.get<StoreRepo>(),
        scope.get<TaskRepo>(),
        scope.get<FoodCourtRepo>(),
    )
}
