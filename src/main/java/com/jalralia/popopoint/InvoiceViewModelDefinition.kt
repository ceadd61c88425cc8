/*
 * Builds an InvoiceViewModel from the InvoiceRepo registered in the scope; Koin throws at
 * resolution time if no InvoiceRepo definition exists.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.InvoiceRepo
import com.jalralia.popopoint.viewModel.InvoiceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InvoiceViewModelDefinition : (Scope, DefinitionParameters) -> InvoiceViewModel {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): InvoiceViewModel {
        return InvoiceViewModel(scope.get<InvoiceRepo>())
    }
}
