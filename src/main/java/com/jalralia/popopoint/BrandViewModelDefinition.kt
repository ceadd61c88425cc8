/*
 * Builds a BrandViewModel for Koin by resolving a PointRepo and a StoreRepo from the given scope
 * and passing them in that constructor order.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.viewModel.BrandViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrandViewModelDefinition : Function2<Scope, DefinitionParameters, BrandViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrandViewModel = BrandViewModel(
        scope.get<PointRepo>(),
        scope.get<StoreRepo>()
    )
}
