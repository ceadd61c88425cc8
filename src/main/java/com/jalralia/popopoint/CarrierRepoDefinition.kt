/*
 * Constructs a fresh CarrierRepo each time Koin invokes this definition, drawing no dependencies
 * from the scope.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.CarrierRepo


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarrierRepoDefinition : Function2<Scope, DefinitionParameters, CarrierRepo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CarrierRepo = CarrierRepo()
}
