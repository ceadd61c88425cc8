/*
 * Creates a TraceToolViewModel around a TraceTool resolved from the scope. Unlike the other view
 * model definitions here, its dependency comes from the trace package rather than the repo
 * package.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.viewModel.TraceToolViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TraceToolViewModelDefinition : Function2<Scope, DefinitionParameters, TraceToolViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TraceToolViewModel =
        TraceToolViewModel(
            scope.get<TraceTool>()
        )
}
