/*
 * Returns a StoreViewModel taken from Koin's root scope, reached through the given
 * ComponentCallbacks, and passes on the optional qualifier and parameter function.
 */
package com.jalralia.popopoint.fragment.main

import android.content.ComponentCallbacks
import com.jalralia.popopoint.viewModel.StoreViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class StoreViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> StoreViewModel {
    override fun invoke(): StoreViewModel {
        // The lookup is redone on every invoke, not once at construction.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            StoreViewModel::class, qualifier, function
        )
    }
}
