/*
 * Builds a TraceTool from the Android Context resolved in the scope, which App registers with Koin
 * through androidContext at startup.
 */
package com.jalralia.popopoint

import android.content.Context
import com.jalralia.popopoint.trace.TraceTool
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TraceToolDefinition : (Scope, DefinitionParameters) -> TraceTool {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): TraceTool {
        return TraceTool(scope.get<Context>())
    }
}
