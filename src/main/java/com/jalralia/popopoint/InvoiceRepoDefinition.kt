/*
 * Returns a newly constructed InvoiceRepo whenever Koin calls this definition, resolving nothing
 * else from the scope.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.InvoiceRepo


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InvoiceRepoDefinition : Function2<Scope, DefinitionParameters, InvoiceRepo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InvoiceRepo = InvoiceRepo()
}
