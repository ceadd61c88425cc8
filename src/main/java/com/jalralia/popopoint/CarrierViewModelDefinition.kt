/*
 * Supplies Koin with a CarrierViewModel by fetching a CarrierRepo and then a MeRepo from the
 * scope; resolution throws if either type has no definition there.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.CarrierRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.viewModel.CarrierViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarrierViewModelDefinition : Function2<Scope, DefinitionParameters, CarrierViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CarrierViewModel = CarrierViewModel(
        scope.get<CarrierRepo>(),
        scope.get<MeRepo>()
    )
}
