/*
 * Builds a FoodCourtViewModel for Koin from three repositories resolved out of the scope. The get
 * calls are positional arguments, so their order (FoodCourtRepo, PointRepo, StoreRepo) must match
 * the constructor.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.FoodCourtRepo
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.viewModel.FoodCourtViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FoodCourtViewModelDefinition : Function2<Scope, DefinitionParameters, FoodCourtViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FoodCourtViewModel = FoodCourtViewModel(
        scope.get<FoodCourtRepo>(),
        scope.get<PointRepo>(),
        scope.get<StoreRepo>()
    )
}
