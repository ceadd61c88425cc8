/*
 * Hands out an InvoiceViewModel from Koin's root scope, reached through the given
 * ComponentCallbacks, and forwards the optional qualifier and parameter function.
 */
package com.jalralia.popopoint.fragment.main

import android.content.ComponentCallbacks
import com.jalralia.popopoint.viewModel.InvoiceViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class InvoiceViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> InvoiceViewModel {
    override fun invoke(): InvoiceViewModel {
        // The lookup repeats on every invoke, not once at construction.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            InvoiceViewModel::class, qualifier, function
        )
    }
}
