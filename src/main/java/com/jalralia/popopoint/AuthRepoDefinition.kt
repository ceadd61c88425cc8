/*
 * Koin definition that builds a new AuthRepoImp on each invocation and hands it out under the
 * AuthRepo interface type.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.AuthRepo
import com.jalralia.popopoint.repo.AuthRepoImp
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthRepoDefinition : (Scope, DefinitionParameters) -> AuthRepo {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): AuthRepo {
        return AuthRepoImp()
    }
}
