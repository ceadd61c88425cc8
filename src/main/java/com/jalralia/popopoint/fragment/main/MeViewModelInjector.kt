/*
 * Resolves a MeViewModel from Koin's root scope, reached through the given ComponentCallbacks, and
 * forwards the optional qualifier and parameter function unchanged.
 */
package com.jalralia.popopoint.fragment.main

import android.content.ComponentCallbacks
import com.jalralia.popopoint.viewModel.MeViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class MeViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> MeViewModel {
    override fun invoke(): MeViewModel {
        // The lookup runs again on every invoke, not at construction.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            MeViewModel::class, qualifier, function
        )
    }
}
