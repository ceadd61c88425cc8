/*
 * Koin definition that builds a PointViewModel around the PointRepo found in the scope, the same
 * repository type the brand and wallet view models receive.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.viewModel.PointViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PointViewModelDefinition : Function2<Scope, DefinitionParameters, PointViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PointViewModel = PointViewModel(
        scope.get<PointRepo>()
    )
}
