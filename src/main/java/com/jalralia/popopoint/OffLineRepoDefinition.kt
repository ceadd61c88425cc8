/*
 * Koin definition returning a new OffLineRepo on every invocation; nothing is read from the scope
 * or the parameters.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.OffLineRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OffLineRepoDefinition : (Scope, DefinitionParameters) -> OffLineRepo {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): OffLineRepo {
        return OffLineRepo()
    }
}
