/*
 * Creates an ECWebViewViewModel whose single dependency, an ECTraceRepo, is resolved from the Koin
 * scope passed in at each invocation.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.ECTraceRepo
import com.jalralia.popopoint.viewModel.ECWebViewViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ECWebViewViewModelDefinition : Function2<Scope, DefinitionParameters, ECWebViewViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECWebViewViewModel = ECWebViewViewModel(
        scope.get<ECTraceRepo>()
    )
}
