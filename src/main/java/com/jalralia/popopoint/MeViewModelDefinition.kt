/*
 * Builds a MeViewModel from the MeRepo, PointRepo and StoreRepo found in the Koin scope.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.viewModel.MeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MeViewModelDefinition : (Scope, DefinitionParameters) -> MeViewModel {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): MeViewModel {
        // The arguments are positional, so this order must match the order of the MeViewModel
        // constructor parameters.
        return MeViewModel(
            scope.get<MeRepo>(),
            scope.get<PointRepo>(),
            scope.get<StoreRepo>()
        )
    }
}
