/*
 * Acts as a function object that yields a TaskViewModel from Koin.
 */
package com.jalralia.popopoint.fragment.task

import android.content.ComponentCallbacks
import com.jalralia.popopoint.viewModel.TaskViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class TaskViewModelFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> TaskViewModel {
    override fun invoke(): TaskViewModel {
        // Resolution happens on every invoke, not at construction, using the given component's
        // Koin container.
        return callbacks.getKoin().get(qualifier, parameters)
    }
}
