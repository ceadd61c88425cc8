/*
 * Supplies an OffLineViewModel to Koin, wiring in the OffLineRepo that the given scope resolves,
 * so an OffLineRepo definition must be reachable from that scope.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.OffLineRepo
import com.jalralia.popopoint.viewModel.OffLineViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OffLineViewModelDefinition : Function2<Scope, DefinitionParameters, OffLineViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OffLineViewModel = OffLineViewModel(
        scope.get<OffLineRepo>()
    )
}
