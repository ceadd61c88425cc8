/*
 * Koin definition creating a fresh ECTraceRepo whenever invoked, with nothing taken from the scope
 * or the parameters.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.ECTraceRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ECTraceRepoDefinition : (Scope, DefinitionParameters) -> ECTraceRepo {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ECTraceRepo {
        return ECTraceRepo()
    }
}
