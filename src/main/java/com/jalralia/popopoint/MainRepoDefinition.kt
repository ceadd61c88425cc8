/*
 * Koin definition that returns a new MainRepo on each call, using neither the scope nor the
 * parameters.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.MainRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainRepoDefinition : (Scope, DefinitionParameters) -> MainRepo {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): MainRepo {
        return MainRepo()
    }
}
