/*
 * Supplies a MainViewModel by asking Koin's root scope, reached through the given
 * ComponentCallbacks, and passes along the optional qualifier and parameter function.
 */
package com.jalralia.popopoint.fragment.main

import android.content.ComponentCallbacks
import com.jalralia.popopoint.viewModel.MainViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class MainViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> MainViewModel {
    override fun invoke(): MainViewModel {
        // Resolution happens on each invoke call, not when the injector is built.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            MainViewModel::class, qualifier, function
        )
    }
}
