/*
 * Creates a MeRepo with its no-argument constructor on each call, so it depends on no other Koin
 * definition.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.MeRepo


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MeRepoDefinition : Function2<Scope, DefinitionParameters, MeRepo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MeRepo =
        MeRepo()
}
