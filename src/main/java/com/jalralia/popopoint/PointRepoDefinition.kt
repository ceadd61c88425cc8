/*
 * Builds a dependency-free PointRepo, the repository that the brand, food court, point, task and
 * wallet view model definitions resolve.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.PointRepo


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PointRepoDefinition : Function2<Scope, DefinitionParameters, PointRepo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PointRepo {
        return PointRepo()
    }

}
